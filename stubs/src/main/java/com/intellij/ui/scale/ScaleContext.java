// Stand-in for the host platform's ScaleContext (com.intellij.ui.scale): the scale is always 1.
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  private ScaleContext() { }

  public static ScaleContext create() { return new ScaleContext(); }

  public static ScaleContext create(Component component) { return new ScaleContext(); }
}

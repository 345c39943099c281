// Stand-in for the host platform's JBBox (com.intellij.ui.components): only the members this project calls.
package com.intellij.ui.components;

import javax.swing.BoxLayout;
import javax.swing.Box;

public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(BoxLayout.X_AXIS);
  }

  /** The box's accessible context, open to subclasses in other packages. */
  public class AccessibleBox extends Box.AccessibleBox {
  }
}

// Stand-in for the host platform's AppUIUtil (com.intellij.ui): the application icon is a blank square of the asked size.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() { }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return new Icon() {
      @Override public void paintIcon(Component c, Graphics g, int x, int y) { }
      @Override public int getIconWidth() { return size; }
      @Override public int getIconHeight() { return size; }
    };
  }
}

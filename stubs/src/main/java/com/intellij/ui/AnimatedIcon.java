// Stand-in for the host platform's AnimatedIcon (com.intellij.ui): a blank still icon.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {
  @Override public void paintIcon(Component c, Graphics g, int x, int y) { }
  @Override public int getIconWidth() { return 16; }
  @Override public int getIconHeight() { return 16; }

  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();
  }
}

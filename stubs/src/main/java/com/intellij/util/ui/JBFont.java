// Stand-in for the host platform's JBFont (com.intellij.util.ui): the label font and sizes derived from it.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  private JBFont(Font font) { super(font); }

  private static JBFont label() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public static JBFont regular() { return label(); }

  public static JBFont medium() { return label().biggerOn(1); }

  public static JBFont h1() { return label().biggerOn(8).asBold(); }

  public JBFont biggerOn(float size) { return new JBFont(deriveFont(getSize2D() + size)); }

  public JBFont asBold() { return new JBFont(deriveFont(Font.BOLD)); }
}

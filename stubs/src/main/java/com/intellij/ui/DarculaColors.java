// Stand-in for the host platform's DarculaColors (com.intellij.ui): the dark-theme colours used here.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  private DarculaColors() { }

  public static final Color BLUE = new Color(0x589DF6);
  public static final Color RED = new Color(0xFA6675);
}

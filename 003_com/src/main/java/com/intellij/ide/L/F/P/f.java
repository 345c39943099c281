package com.intellij.ide.L.F.P;

import javax.swing.JComponent;

/** A component of a page body; P() gives the flow flags the callers test (normal state: present). */
public abstract class f extends JComponent {
  private static final int[] FLAGS = new int[0];

  public static int[] P() { return FLAGS; }
}

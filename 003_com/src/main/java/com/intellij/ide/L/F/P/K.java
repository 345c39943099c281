package com.intellij.ide.L.F.P;

import javax.swing.JPanel;

/** Base of the page views of the licence dialog. */
public abstract class K<T extends com.intellij.ide.L.F.L.PD> extends JPanel {
  protected final com.intellij.ide.L.F.L.PD presenter;
  private final com.intellij.ide.L.F.l page;

  protected K(com.intellij.ide.L.F.l page, com.intellij.ide.L.F.L.PD presenter, long key) {
    this.page = page;
    this.presenter = presenter;
  }

  abstract void L(long key);

  public abstract void P_4(long key);
}

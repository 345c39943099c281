package com.intellij.ide.L.I;

/** A trial licence: the days left. */
public class Pt extends com.intellij.P.I.F {
  private final int daysLeft;

  public Pt(int daysLeft) {
    this.daysLeft = daysLeft;
  }

  public int getDaysLeft() { return daysLeft; }
}

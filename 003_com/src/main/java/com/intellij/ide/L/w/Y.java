package com.intellij.ide.L.w;

/** The licence activation view for the given settings and mode. */
public final class Y implements S {
  private final com.intellij.ide.L.I.F settings;
  private final com.intellij.ide.L.I.L_ mode;

  public Y(com.intellij.ide.L.I.F settings, com.intellij.ide.L.I.L_ mode) {
    this.settings = settings;
    this.mode = mode;
  }
}

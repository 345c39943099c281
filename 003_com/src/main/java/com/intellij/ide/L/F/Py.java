package com.intellij.ide.L.F;

/** Presenter kinds of the licence dialog. */
public enum Py {
  DIALOG,
  NOTIFICATION
}

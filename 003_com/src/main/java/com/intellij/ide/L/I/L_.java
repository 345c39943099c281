package com.intellij.ide.L.I;

/** Modes of the licence activation view. */
public enum L_ {
  ACTIVATE,
  RENEW
}

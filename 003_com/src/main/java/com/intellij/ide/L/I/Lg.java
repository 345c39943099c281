package com.intellij.ide.L.I;

/** Outcome of a licence validation. */
public enum Lg {
  VALID,
  INVALID;

  public boolean isValid() { return this == VALID; }
}

package com.intellij.ide.L.I;

/** Licensing status constants of a product. */
public enum Pf {
  DISABLED,
  ENABLED
}

package com.intellij.ide.L.w;

/** Modes of the licence activation view. */
public enum U {
  LICENSE_SERVER,
  ACCOUNT,
  CODE
}

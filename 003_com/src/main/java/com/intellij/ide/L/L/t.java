package com.intellij.ide.L.L;

/** Message types of the licence dialog. */
public enum t {
  INFO,
  WARNING,
  ERROR
}

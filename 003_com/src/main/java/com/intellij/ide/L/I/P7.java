package com.intellij.ide.L.I;

/** Kinds of account licence requests. */
public enum P7 {
  ACTIVATE
}

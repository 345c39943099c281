package com.intellij.ide.L.I;

/** A licensing failure of a licence source. */
public class Z extends RuntimeException {
  public Z(String message) {
    super(message);
  }
}

package com.intellij.ide.L;

/** A licensing failure with details for the user. */
public class t extends Exception {
  public t(String message) {
    super(message);
  }
}

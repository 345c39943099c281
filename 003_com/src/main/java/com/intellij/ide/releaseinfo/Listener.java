package com.intellij.ide.releaseinfo;

/** The outcome of an account request. */
public class Listener {
  /** The outcome used when no answer came. */
  public static Listener fallback() {
    return new Listener();
  }
}

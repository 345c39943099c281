package com.intellij.ide.L.I;

/** Licence manager base of one product: holds the flags its code paths test. */
public abstract class U {
  /** Normal run: true. */
  public static boolean D() { return true; }

  /** Shortcut paths are off: false. */
  public static boolean v() { return false; }
}

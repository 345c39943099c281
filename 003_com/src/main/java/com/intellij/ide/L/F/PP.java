package com.intellij.ide.L.F;

/** Kinds of licensing notices. */
public enum PP {
  TRIAL,
  EXPIRING,
  EXPIRED,
  NO_LICENSE
}

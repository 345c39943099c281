package com.intellij.ide.L.F.L;

/** Message kinds of dialog pages; P() gives the flow flags the callers test (normal state: present). */
public enum f {
  INFO,
  WARNING,
  ERROR;

  private static final int[] FLAGS = new int[0];

  public static int[] P() { return FLAGS; }
}

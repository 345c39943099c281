package com.jetbrains.codeWithMe.reflect;

/** Holder of the control flags the callers test; the normal state is a present (non-null) array. */
public final class ControlState {
  private static final int[] FLAGS = new int[0];

  private ControlState() {
  }

  public static int[] flags() { return FLAGS; }
}

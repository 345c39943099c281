package com.jetbrains.codeWithMe.reflect;

/** Holder of the flow flags the callers test; the normal state is a present (non-null) array. */
public final class FlowGuard {
  private static final int[] STATE = new int[0];

  private FlowGuard() {
  }

  public static int[] state() { return STATE; }
}

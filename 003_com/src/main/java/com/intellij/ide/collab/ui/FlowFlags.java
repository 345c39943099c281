package com.intellij.ide.collab.ui;

/** The obfuscator's branch flags for this package; never set, so null. */
final class FlowFlags {
  private static int[] flags;

  private FlowFlags() {
  }

  static int[] get() {
    return flags;
  }
}

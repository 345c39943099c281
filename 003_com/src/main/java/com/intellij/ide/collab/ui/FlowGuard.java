package com.intellij.ide.collab.ui;

/** The obfuscator's branch flags for this package; never set, so null. */
final class FlowGuard {
  private static int[] flags;

  private FlowGuard() {
  }

  static int[] state() {
    return flags;
  }
}

package com.intellij.ide.consent;

/** The obfuscator's branch flags for this package; never set, so null. */
final class ControlFlags {
  private static int[] flags;

  private ControlFlags() {
  }

  static int[] current() {
    return flags;
  }
}

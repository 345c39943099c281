package com.intellij.ide.consent;

/** The result a consent bridge delivers to its callbacks. */
public class ChannelResult {
  private static int[] flags;

  /** The obfuscator's branch flags; never set, so null. */
  public static int[] getFlags() {
    return flags;
  }

  public static int[] resolveFlags() {
    return flags;
  }
}

package com.intellij.ide.licensing;

/** The obfuscator's branch flag for licensing; never set, so null. */
public final class StateMarker {
  private static String key;

  private StateMarker() {
  }

  public static String getKey() {
    return key;
  }
}

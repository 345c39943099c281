package com.intellij.ide.dialog;

/** The obfuscator's branch flag for this package; never set, so null. */
final class Notification {
  private static String flag;

  private Notification() {
  }

  static String getShadowInstance() {
    return flag;
  }
}

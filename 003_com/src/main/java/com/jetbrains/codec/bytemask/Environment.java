package com.jetbrains.codec.bytemask;

/** Flow tag of the codec: present while checks are on. */
final class Environment {
  private static String tag = "checked";

  private Environment() {
  }

  static String tag() {
    return tag;
  }
}

package com.intellij.ide.remote.session2;

/** Flow constant of the link actions code (an opaque predicate): always present. */
final class ControlFlags {
  private static final int[] FLAGS = new int[4];

  private ControlFlags() {
  }

  static int[] get() {
    return FLAGS;
  }
}

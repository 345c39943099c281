package com.intellij.ide.remote.session2;

/** Flow constant of the binding code (an opaque predicate): always present. */
final class FlowState {
  private static final int[] FLAGS = new int[4];

  private FlowState() {
  }

  static int[] flags() {
    return FLAGS;
  }
}

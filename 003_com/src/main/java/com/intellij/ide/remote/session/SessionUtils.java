package com.intellij.ide.remote.session;

/** Flow constant of the licence record code (an opaque predicate): the state is always set. */
final class SessionUtils {
  private SessionUtils() {
  }

  static String state() {
    return "set";
  }
}

package com.intellij.ide.session;

/** The account a guarded channel serves. */
public class SessionPaths extends SessionData {
  public SessionPaths(String key) {
    super(key);
  }
}

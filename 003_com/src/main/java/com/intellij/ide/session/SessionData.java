package com.intellij.ide.session;

import java.util.Objects;

/** A licensing account (by its key). */
public class SessionData {
  public final String key;

  public SessionData(String key) {
    this.key = key;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SessionData d && Objects.equals(key, d.key);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(key);
  }
}

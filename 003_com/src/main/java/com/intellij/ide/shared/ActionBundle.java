package com.intellij.ide.shared;

/** The action texts: the same bundle as {@link com.intellij.ide.collab.ActionBundle}. */
public final class ActionBundle {
  private ActionBundle() {
  }

  public static String message(long keyHigh, char keyLow, String key, Object[] params) {
    return com.intellij.ide.collab.ActionBundle.message(keyHigh, keyLow, key, params);
  }
}

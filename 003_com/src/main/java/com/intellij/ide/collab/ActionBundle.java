package com.intellij.ide.collab;

import com.intellij.DynamicBundle;

/** The session panel texts: messages/ActionBundle if present, else the key. */
public final class ActionBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.ActionBundle");

  private ActionBundle() {
  }

  public static String message(long keyHigh, char keyLow, String key, Object[] params) {
    return BUNDLE.getMessage(key, params);
  }
}

package com.intellij.ide.dialog;

import com.intellij.DynamicBundle;

/** The subscription texts: messages/SubscriptionBundle if present, else the key. */
final class SubscriptionBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.SubscriptionBundle");

  private SubscriptionBundle() {
  }

  static String message(long keyHigh, char keyLow, String key, Object... params) {
    return BUNDLE.getMessage(key, params);
  }
}

package com.intellij.ide.dialog;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The subscription texts: messages/SubscriptionBundle if present, else the key. */
final class SubscriptionBundle {
  private SubscriptionBundle() {
  }

  static String message(long keyHigh, char keyLow, String key, Object... params) {
    String text;
    try {
      text = ResourceBundle.getBundle("messages.SubscriptionBundle").getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}

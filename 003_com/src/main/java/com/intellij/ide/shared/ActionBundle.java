package com.intellij.ide.shared;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The action texts: messages/ActionBundle if present, else the key. */
public final class ActionBundle {
  private ActionBundle() {
  }

  public static String message(long keyHigh, char keyLow, String key, Object[] params) {
    String text;
    try {
      text = ResourceBundle.getBundle("messages.ActionBundle").getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}

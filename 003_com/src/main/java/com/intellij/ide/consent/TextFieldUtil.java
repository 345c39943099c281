package com.intellij.ide.consent;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JTextField;

/** Text field helpers of the consent page. */
final class TextFieldUtil {
  private TextFieldUtil() {
  }

  /** Trims the field's text when it loses focus. */
  static void trimOnNearestFocusLost(JTextField field) {
    field.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        String text = field.getText();
        if (text != null && !text.equals(text.trim())) field.setText(text.trim());
      }
    });
  }
}

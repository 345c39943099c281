package com.intellij.ide.consent;

import java.awt.event.ActionListener;
import javax.swing.JButton;

/** The large default button of the consent page. */
final class BigButton {
  private BigButton() {
  }

  static JButton create(String text, ActionListener listener) {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    return button;
  }
}

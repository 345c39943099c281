package com.intellij.ide.consent;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTextField;

/** Enter in the e-mail field fires the field's action. */
class KeyHandler extends KeyAdapter {
  private final ConsentPanel owner;
  private final JTextField field;

  KeyHandler(ConsentPanel owner, JTextField field) {
    this.owner = owner;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) field.postActionEvent();
  }
}

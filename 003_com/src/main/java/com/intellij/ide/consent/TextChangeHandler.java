package com.intellij.ide.consent;

import java.util.function.Consumer;
import javax.swing.text.JTextComponent;

/** Moves the focus to the e-mail field when the e-mail step starts. */
class TextChangeHandler implements Consumer<Step> {
  private final ConsentPanel owner;
  private final JTextComponent field;

  TextChangeHandler(ConsentPanel owner, JTextComponent field) {
    this.owner = owner;
    this.field = field;
  }

  @Override
  public void accept(Step step) {
    if (step == Step.EMAIL_CONFIRMATION) field.requestFocusInWindow();
  }
}

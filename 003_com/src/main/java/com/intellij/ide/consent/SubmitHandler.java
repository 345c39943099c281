package com.intellij.ide.consent;

import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Enables the e-mail field and its submit button only on the e-mail step. */
class SubmitHandler implements Consumer<Step> {
  private final ConsentPanel owner;
  private final JComponent header;
  private final JTextComponent field;
  private final JButton submit;

  SubmitHandler(ConsentPanel owner, JComponent header, JTextComponent field, JButton submit) {
    this.owner = owner;
    this.header = header;
    this.field = field;
    this.submit = submit;
  }

  @Override
  public void accept(Step step) {
    boolean active = step == Step.EMAIL_CONFIRMATION;
    field.setEnabled(active);
    submit.setEnabled(active);
  }
}

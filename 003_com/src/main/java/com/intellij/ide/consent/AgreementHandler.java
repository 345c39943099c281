package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

import java.util.function.Consumer;

/** Shows the privacy-agreement row while the agreement can be accepted. */
class AgreementHandler implements Consumer<Boolean> {
  private final ConsentPanel owner;
  private final JBBox panel;

  AgreementHandler(ConsentPanel owner, JBBox panel) {
    this.owner = owner;
    this.panel = panel;
  }

  @Override
  public void accept(Boolean actionable) {
    panel.setVisible(actionable);
  }
}

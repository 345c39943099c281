package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JCheckBox;

/** The check box of one consent; process() keeps the user's choice. */
class ConsentInfo extends JCheckBox {
  private final Consent consent;
  private boolean accepted;

  ConsentInfo(Consent consent) {
    super(consent.getText(), consent.isAccepted());
    this.consent = consent;
    this.accepted = consent.isAccepted();
  }

  /** Takes the box's state as the answer to the consent. */
  boolean process() {
    accepted = isSelected();
    return accepted;
  }
}

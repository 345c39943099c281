package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.util.List;

/** The consent the page asks for: the first EAP-feedback consent the platform knows, if any. */
final class CentralConsentsProvider {
  private CentralConsentsProvider() {
  }

  static Consent loadConsent() {
    List<Consent> consents = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
    return consents.isEmpty() ? null : consents.get(0);
  }
}

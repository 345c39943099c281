// Stand-in for the host platform's ConsentOptions (com.intellij.ide.gdpr): a list of known consents, empty here.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() { return INSTANCE; }

  /** Selects the consent to send EAP feedback. */
  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> "eap.feedback".equals(consent.getId());
  }

  /** The consents that match, and whether any of them still needs confirmation. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> matching = new ArrayList<>();
    for (Consent consent : consents) {
      if (filter.test(consent)) matching.add(consent);
    }
    return new Pair<>(matching, !matching.isEmpty());
  }
}

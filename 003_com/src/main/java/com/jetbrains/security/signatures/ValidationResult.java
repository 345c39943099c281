package com.jetbrains.security.signatures;

import java.security.cert.X509Certificate;

/** A licence certificate that passed validation. */
public final class ValidationResult {
  private final X509Certificate certificate;

  private ValidationResult(X509Certificate certificate) {
    this.certificate = certificate;
  }

  public static ValidationResult factory(long key, X509Certificate certificate, char keyLow) {
    return new ValidationResult(certificate);
  }

  public X509Certificate getCertificate() { return certificate; }
}

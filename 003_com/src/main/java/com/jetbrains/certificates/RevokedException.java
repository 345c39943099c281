package com.jetbrains.certificates;

/** A certificate of the checked chain is on the revocation list. */
public class RevokedException extends Exception {
  public RevokedException(CertificateVerifier verifier, String message) {
    super(message);
  }
}

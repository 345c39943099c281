package com.jetbrains.certificates;

/** A licence certificate chain did not validate. */
public class ValidationException extends Exception {
  public ValidationException(CertificateVerifier verifier, String message) {
    super(message);
  }
}

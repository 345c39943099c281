package com.intellij.account.licensing.exceptions;

/** A licensing failure. */
public class LicenseException extends RuntimeException {
  public LicenseException(String message) {
    super(message);
  }
}

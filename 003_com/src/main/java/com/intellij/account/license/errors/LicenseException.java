package com.intellij.account.license.errors;

/** A licence failure. */
public class LicenseException extends RuntimeException {
  public LicenseException(String message) {
    super(message);
  }
}

package com.intellij.ide.releaseinfo;

/** No licence is available: the trial path applies. */
public class TrialLicense extends RuntimeException {
  public TrialLicense(String message) {
    super(message);
  }

  public TrialLicense(String message, String details) {
    super(details == null ? message : message + " (" + details + ")");
  }
}

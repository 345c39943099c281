package com.intellij.ide.releaseinfo;

/** The licence server cannot be reached. */
public class OfflineLicense extends RuntimeException {
  public OfflineLicense() {
  }

  public OfflineLicense(String message) {
    super(message);
  }
}

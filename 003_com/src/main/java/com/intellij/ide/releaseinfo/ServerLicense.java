package com.intellij.ide.releaseinfo;

/** The licence server refused the request. */
public class ServerLicense extends RuntimeException {
  public ServerLicense(String message) {
    super(message);
  }
}

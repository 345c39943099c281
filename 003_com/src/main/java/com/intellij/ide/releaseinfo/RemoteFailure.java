package com.intellij.ide.releaseinfo;

/** A remote request failed. */
public class RemoteFailure extends RuntimeException {
  public RemoteFailure(String message, Throwable cause) {
    super(message, cause);
  }
}

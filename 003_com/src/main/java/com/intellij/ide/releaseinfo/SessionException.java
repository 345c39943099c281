package com.intellij.ide.releaseinfo;

/** A licence record does not fit this product. */
public class SessionException extends RuntimeException {
  public SessionException(String message) {
    super(message);
  }
}

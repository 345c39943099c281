package com.intellij.ide.releaseinfo;

/** A licence asset failed validation. */
public class ValidationException extends RuntimeException {
  public ValidationException(String message) {
    super(message);
  }
}

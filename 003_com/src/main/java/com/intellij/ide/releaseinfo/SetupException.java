package com.intellij.ide.releaseinfo;

/** The ticket client could not be set up. */
public class SetupException extends RuntimeException {
  public SetupException(String message) {
    super(message);
  }
}

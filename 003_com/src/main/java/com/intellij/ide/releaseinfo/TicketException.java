package com.intellij.ide.releaseinfo;

/** A floating-licence ticket request failed. */
public class TicketException extends RuntimeException {
  public TicketException(String message) {
    super(message);
  }
}

package com.intellij.ide.dialog;

/** A request to connect an account, with its texts. */
public class ConnectionRequest {
  private final String description;
  private final String details;

  public ConnectionRequest(String description, String details) {
    this.description = description;
    this.details = details;
  }

  public String getDescription() {
    return description;
  }

  public String getDetails() {
    return details;
  }
}

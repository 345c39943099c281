// Stand-in for the host platform's Consent (com.intellij.ide.gdpr): one consent with its id, text and acceptance.
package com.intellij.ide.gdpr;

public class Consent {
  private final String id;
  private final String text;
  private final boolean accepted;

  public Consent(String id, String text, boolean accepted) {
    this.id = id;
    this.text = text;
    this.accepted = accepted;
  }

  public String getId() { return id; }

  public String getText() { return text; }

  public boolean isAccepted() { return accepted; }
}

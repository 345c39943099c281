package com.intellij.ide.L;

/** Result of a licensing-text request: a message and whether it is an error. */
public class n {
  private final String text;
  private final boolean error;

  public n(String text, boolean error) {
    this.text = text;
    this.error = error;
  }

  public String getText() { return text; }

  public boolean isError() { return error; }
}

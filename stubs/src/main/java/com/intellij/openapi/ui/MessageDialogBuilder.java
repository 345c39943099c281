// Stand-in for the host platform's MessageDialogBuilder (com.intellij.openapi.ui): no dialog is shown; a question is
// answered "no".
package com.intellij.openapi.ui;

public final class MessageDialogBuilder {
  private MessageDialogBuilder() {
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  /** A message with its own buttons; no user is asked, so no button is chosen (null). */
  public static final class Message {
    public final String title;
    public final String message;
    private String[] buttons = new String[0];

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(com.intellij.openapi.project.Project project, java.awt.Component parent) {
      return null;
    }
  }

  public static final class YesNo {
    public final String title;
    public final String message;
    private String yesText = "Yes";
    private String noText = "No";

    YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    /** No dialog is shown: the answer is no. */
    public boolean ask(java.awt.Component parent) {
      return false;
    }

    public boolean guessWindowAndAsk() {
      return false;
    }
  }
}

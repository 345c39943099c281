// Stand-in for the host platform's MessageDialogBuilder (com.intellij.openapi.ui): no dialog is shown; a question is
// answered "no".
package com.intellij.openapi.ui;

public final class MessageDialogBuilder {
  private MessageDialogBuilder() {
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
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

    public boolean guessWindowAndAsk() {
      return false;
    }
  }
}

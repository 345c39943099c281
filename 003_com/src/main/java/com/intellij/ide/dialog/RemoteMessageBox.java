package com.intellij.ide.dialog;

import com.intellij.openapi.ui.Messages;

/** A message box of the connect flow. */
class RemoteMessageBox {
  private final String message;

  RemoteMessageBox(long keyHigh, String message, char keyLow) {
    this.message = message;
  }

  void show() {
    Messages.showMessageDialog((java.awt.Component) null, message, "", Messages.getErrorIcon());
  }
}

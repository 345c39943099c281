package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Disposes a dialog when its window closes. */
class DialogCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  DialogCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosed(WindowEvent e) {
    Disposer.dispose(dialog.getDisposable());
  }
}

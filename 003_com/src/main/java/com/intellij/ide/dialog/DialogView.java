/*
 * Declares what a dialog view must offer: a delay setting, enabling with a delay and mnemonic,
 * message display and access to its button.
 */
package com.intellij.ide.dialog;

import com.intellij.openapi.util.NlsContexts;

import javax.swing.JButton;

import org.jetbrains.annotations.Nullable;

interface DialogView {
  void setDelay(long delay);

  void setEnabled(boolean enabled, long delay, char mnemonic);

  void showMessage(@NlsContexts.DialogMessage @Nullable long longMessage, @NlsContexts.DialogMessage @Nullable String message, char mnemonic);

  JButton getButton();
}

package com.intellij.ide.dialog;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

/** The progress dialog of the connect flow. */
class RemoteProgressDialog extends DialogWrapper {
  private final RemoteTarget target;

  RemoteProgressDialog(long key, RemoteTarget target) {
    super(false);
    this.target = target;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JProgressBar bar = new JProgressBar();
    bar.setIndeterminate(true);
    return bar;
  }
}

package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The EAP feedback dialog: the consent page; accepting closes it with OK. */
class FeedbackDialog extends DialogWrapper {
  private final RemoteBridge bridge;
  private final ConsentKind kind;
  private final String name;
  private final long key;

  FeedbackDialog(RemoteBridge bridge, ConsentKind kind, String name, long key) {
    super(false);
    this.bridge = bridge;
    this.kind = kind;
    this.name = name;
    this.key = key;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new ConsentPanel(bridge, () -> close(OK_EXIT_CODE), key, kind, name);
  }
}

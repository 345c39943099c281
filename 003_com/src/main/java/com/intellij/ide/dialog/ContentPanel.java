package com.intellij.ide.dialog;

import com.intellij.openapi.Disposable;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/** The content of the connection dialog. */
class ContentPanel extends JPanel implements Disposable {
  private final RemoteTarget target;
  private final ConnectionDialog dialog;

  ContentPanel(RemoteTarget target, ConnectionDialog dialog, long keyHigh, char keyLow) {
    super(new BorderLayout());
    this.target = target;
    this.dialog = dialog;
  }

  @Override
  public void dispose() {
    removeAll();
  }
}

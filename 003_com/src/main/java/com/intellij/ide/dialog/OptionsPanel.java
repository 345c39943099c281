package com.intellij.ide.dialog;

import com.intellij.ide.consent.RemoteBridge;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** The options of the consent page, answered through the bridge. */
public class OptionsPanel extends JPanel {
  private final RemoteBridge bridge;

  public OptionsPanel(RemoteBridge bridge) {
    this.bridge = bridge;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setOpaque(false);
  }
}

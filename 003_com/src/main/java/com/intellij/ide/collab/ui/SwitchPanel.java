package com.intellij.ide.collab.ui;

import javax.swing.JComponent;

/** A card panel with an on/off switch. */
class SwitchPanel extends CardSwitchPanel {
  private final SwitchControl control = new SwitchControl();

  SwitchPanel(JComponent content, JComponent loading) {
    super(content, loading);
  }

  SwitchControl getControl() {
    return control;
  }
}

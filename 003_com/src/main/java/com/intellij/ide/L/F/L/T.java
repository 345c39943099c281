package com.intellij.ide.L.F.L;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** A button of the licence activation dialog; it belongs to one controller. */
final class T extends AbstractAction {
  private final PU controller;

  T(PU controller, String text) {
    super(text);
    this.controller = controller;
  }

  PU getController() { return controller; }

  @Override
  public void actionPerformed(ActionEvent e) {
    // the dialog showing the controller's actions acts on the pressed one
  }
}

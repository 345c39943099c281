/*
 * A button that paints its border only while it holds keyboard focus.
 */
package com.intellij.ide.consent;

import java.awt.Graphics;

import javax.swing.JButton;

class FocusBorderButton extends JButton {
  final ConsentPanel owner;

  FocusBorderButton(ConsentPanel owner) {
    this.owner = owner;
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The flag is set after painting, so a focus change shows on the next repaint.
    setBorderPainted(hasFocus());
  }
}

package com.intellij.ide.consent;

import java.awt.CardLayout;
import java.util.function.Consumer;
import javax.swing.JPanel;

/** Shows the card of the current step. */
class CardSwitcher implements Consumer<Step> {
  private final ConsentPanel owner;
  private final CardLayout layout;
  private final JPanel panel;

  CardSwitcher(ConsentPanel owner, CardLayout layout, JPanel panel) {
    this.owner = owner;
    this.layout = layout;
    this.panel = panel;
  }

  @Override
  public void accept(Step step) {
    layout.show(panel, step.name());
  }
}

package com.intellij.ide.consent;

import java.util.function.Consumer;

/** Lays the page out again when the step changes (the page has one card for existing users). */
class StepListener implements Consumer<Step> {
  private final ConsentPanel owner;

  StepListener(ConsentPanel owner) {
    this.owner = owner;
  }

  @Override
  public void accept(Step step) {
    owner.revalidate();
    owner.repaint();
  }
}

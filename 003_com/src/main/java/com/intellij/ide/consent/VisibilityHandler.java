package com.intellij.ide.consent;

import java.util.function.Consumer;
import javax.swing.JComponent;

/** Shows or hides the details link. */
class VisibilityHandler implements Consumer<Boolean> {
  private final ConsentPanel owner;
  private final JComponent link;

  VisibilityHandler(ConsentPanel owner, JComponent link) {
    this.owner = owner;
    this.link = link;
  }

  @Override
  public void accept(Boolean visible) {
    link.setVisible(visible);
  }
}

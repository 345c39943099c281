package com.intellij.ide.dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows or hides the subscription tips when their link is clicked. */
class ToggleDetailsListener implements HyperlinkListener {
  private final ColorPanel owner;
  private final AtomicBoolean expanded;
  private final JEditorPane details;

  ToggleDetailsListener(ColorPanel owner, AtomicBoolean expanded, JEditorPane details) {
    this.owner = owner;
    this.expanded = expanded;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      boolean show = !expanded.get();
      expanded.set(show);
      details.setVisible(show);
      owner.revalidate();
      owner.repaint();
    }
  }
}

package com.intellij.ide.collab.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Toggles the details of the permissions panel when its hint link is clicked. */
class HintLinkListener implements HyperlinkListener {
  private final AccessSettingsPanel owner;

  HintLinkListener(AccessSettingsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      owner.revalidate();
      owner.repaint();
    }
  }
}

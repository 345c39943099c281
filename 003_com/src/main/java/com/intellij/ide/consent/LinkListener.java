package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of the e-mail header in the browser. */
class LinkListener implements HyperlinkListener {
  private final ConsentPanel owner;
  private final JEditorPane pane;

  LinkListener(ConsentPanel owner, JEditorPane pane) {
    this.owner = owner;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
    }
  }
}

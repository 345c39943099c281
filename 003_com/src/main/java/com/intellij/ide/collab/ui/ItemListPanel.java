package com.intellij.ide.collab.ui;

import com.intellij.ide.remote.session2.ItemIndex;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** The list of participants of a session. */
class ItemListPanel extends JPanel {
  private final ParticipantsPanel owner;
  private final ItemIndex index;

  ItemListPanel(ParticipantsPanel owner, long key, ItemIndex index) {
    this.owner = owner;
    this.index = index;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setOpaque(false);
  }
}

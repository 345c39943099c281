package com.intellij.ide.collab.ui;

import com.intellij.ide.collab.SessionData;
import com.intellij.ide.dialog.ChannelResult;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of sessions of the master/detail panel. */
class RemoteTarget extends JList<SessionData> {
  private final ChannelResult channel;
  private boolean expandableItems;

  RemoteTarget(DefaultListModel<SessionData> model, ChannelResult channel, long key) {
    super(model);
    this.channel = channel;
  }

  void setExpandableItemsEnabled(boolean enabled) {
    expandableItems = enabled;
  }
}

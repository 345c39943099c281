package com.intellij.ide.remote.session2;

import com.intellij.ide.consent.RemoteBridge;
import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionData;

/** A banner model of a group of items, bound to a session, its channel and the remote bridge. */
public abstract class AbstractPresenter extends BannerModelImpl {
  protected final ClientSession session;
  protected final SessionData data;
  protected final ChannelResult channel;
  protected final RemoteBridge bridge;

  protected AbstractPresenter(ClientSession session, SessionData data, ChannelResult channel, RemoteBridge bridge, BannerLevel level, long key, char keyLow) {
    super(level);
    this.session = session;
    this.data = data;
    this.channel = channel;
    this.bridge = bridge;
  }
}

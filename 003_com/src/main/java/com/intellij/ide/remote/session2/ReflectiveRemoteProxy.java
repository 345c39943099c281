package com.intellij.ide.remote.session2;

import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionData;
import com.intellij.ide.remote.session.ChannelResult;

/** A banner model bound to a session and its remote channel. */
public abstract class ReflectiveRemoteProxy extends BannerModelImpl {
  protected final ClientSession session;
  protected final SessionData data;
  protected final ChannelResult channel;

  protected ReflectiveRemoteProxy(ClientSession session, SessionData data, long key, ChannelResult channel, BannerLevel level) {
    super(level);
    this.session = session;
    this.data = data;
    this.channel = channel;
  }
}

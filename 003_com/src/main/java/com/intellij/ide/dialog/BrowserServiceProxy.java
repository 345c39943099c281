package com.intellij.ide.dialog;

import com.intellij.ide.consent.RemoteBridge;
import com.intellij.ide.remote.SessionData;

/** Opens licence pages through the remote bridge for one session. */
public class BrowserServiceProxy {
  public final RemoteBridge bridge;
  public final ChannelResult channel;
  public final SessionData data;

  public BrowserServiceProxy(RemoteBridge bridge, long key, ChannelResult channel, SessionData data) {
    this.bridge = bridge;
    this.channel = channel;
    this.data = data;
  }
}

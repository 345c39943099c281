package com.jetbrains.crypto.protocol.transport.channel.cipher.session;

import com.jetbrains.crypto.protocol.transport.channel.cipher.CipherContext;

/** An asymmetric key, public or private. */
public class CipherSession implements CipherContext {
  private final boolean privateKey;

  public CipherSession(boolean privateKey) {
    this.privateKey = privateKey;
  }

  public boolean isPrivate(long key) {
    return privateKey;
  }
}

package com.jetbrains.crypto.protocol.transport.channel.cipher;

/** An asymmetric block cipher: set up for a direction and key, then transforms one block at a time. */
public interface BlockTransform {
  void setup(long key, boolean encrypting, char salt, CipherContext params);

  int available(long key);

  int offset(long key, char salt);

  byte[] transform(byte[] input, long key, int offset, int length) throws CipherException;
}

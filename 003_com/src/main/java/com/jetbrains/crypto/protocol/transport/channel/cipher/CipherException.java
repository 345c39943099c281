package com.jetbrains.crypto.protocol.transport.channel.cipher;

/** A block that does not decode to valid cipher text. */
public class CipherException extends Exception {
  public CipherException(String message) {
    super(message);
  }
}

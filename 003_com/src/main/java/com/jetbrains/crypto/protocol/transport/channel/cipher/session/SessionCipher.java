package com.jetbrains.crypto.protocol.transport.channel.cipher.session;

import com.jetbrains.crypto.protocol.transport.channel.cipher.CipherContext;

import java.security.SecureRandom;

/** Key parameters together with the random source to pad with. */
public class SessionCipher implements CipherContext {
  private final CipherContext parameters;
  private final SecureRandom random;

  public SessionCipher(CipherContext parameters, SecureRandom random) {
    this.parameters = parameters;
    this.random = random;
  }

  public SecureRandom getRandom(long key) {
    return random;
  }

  public CipherContext getParameters(long key, char salt) {
    return parameters;
  }
}

package com.jetbrains.security.signatures.crypto.params.keys.rsa;

import java.math.BigInteger;

/** An RSA key: modulus and exponent, and whether it is the private half. */
public final class KeyParams {
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public KeyParams(boolean privateKey, long key, char keyLow, BigInteger modulus, BigInteger exponent) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public boolean isPrivate() { return privateKey; }

  public BigInteger getModulus() { return modulus; }

  public BigInteger getExponent() { return exponent; }
}

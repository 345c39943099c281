package com.jetbrains.codec.bytemask;

/** Bit string in its definite (DER) form. */
public class BinaryValue extends ByteMask {
  public BinaryValue(byte[] contents, long key, boolean check) {
    super(contents, key >>> 16, (char) key, check);
  }
}

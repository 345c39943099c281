package com.jetbrains.codec.bytemask;

/** Bit string in its plain definite-length (DL) form. */
public class ChunkedValue extends ByteMask {
  public ChunkedValue(long key, byte[] contents, boolean check) {
    super(contents, key >>> 16, (char) key, check);
  }
}

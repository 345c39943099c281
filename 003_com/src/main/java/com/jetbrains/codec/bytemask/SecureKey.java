package com.jetbrains.codec.bytemask;

/** The tag lookup of one value class. */
public class SecureKey extends Lookup {
  public SecureKey(Class<?> type, long key, int tag) {
    super(type, tag);
  }
}

package com.jetbrains.codec.bytemask;

/** A value that gives its encoding as a hex string. */
public interface Encodable {
  String hexDigest(long key) throws IllegalAccessException;
}

package com.jetbrains.codec.bytemask;

/** A primitive encoded value: its variants compare their bytes and convert to the other encodings. */
public abstract class Value {
  abstract boolean sameBytes(Value other, long key);

  abstract Value toVariant(long key);

  abstract Value toAlternate(long key);
}

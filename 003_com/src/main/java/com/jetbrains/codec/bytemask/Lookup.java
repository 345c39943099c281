package com.jetbrains.codec.bytemask;

/** Ties a value class to its universal tag number. */
public abstract class Lookup {
  final Class<?> type;
  final int tag;

  Lookup(Class<?> type, int tag) {
    this.type = type;
    this.tag = tag;
  }
}

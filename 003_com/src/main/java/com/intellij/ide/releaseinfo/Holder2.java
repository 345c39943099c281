package com.intellij.ide.releaseinfo;

/** An account request outcome: an error or a value. */
public class Holder2<T> {
  public final Object error;
  public final T value;

  public Holder2(Object error, T value, long key) {
    this.error = error;
    this.value = value;
  }
}

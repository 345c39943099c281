package com.jetbrains.support.util;

/** A mutable value shared with a callback. */
public class ValueHolder<T> {
  private volatile T value;

  public ValueHolder(T value, long keyHigh, char keyLow) {
    this.value = value;
  }

  public T get() { return value; }

  public void set(T value) { this.value = value; }
}

package com.jetbrains.codeWithMe.reflect;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** A small pool of lazily made objects: at most {@code capacity} idle ones are kept for reuse. */
final class Lazy2<T> {
  private final int capacity;
  private final Supplier<T> factory;
  private final ArrayDeque<T> idle = new ArrayDeque<>();

  Lazy2(int capacity, Supplier<T> factory, long key) {
    this.capacity = capacity;
    this.factory = factory;
  }

  PoolEntry<T> acquire(long key, char keyLow) {
    T value;
    synchronized (idle) {
      value = idle.pollFirst();
    }
    return new PoolEntry<>(this, value != null ? value : factory.get());
  }

  void giveBack(T value) {
    synchronized (idle) {
      if (idle.size() < capacity) {
        idle.addFirst(value);
      }
    }
  }
}

package com.jetbrains.codeWithMe.reflect;

/** An object borrowed from a {@link Lazy2} pool; release() hands it back once. */
final class PoolEntry<T> {
  private final Lazy2<T> pool;
  private T value;

  PoolEntry(Lazy2<T> pool, T value) {
    this.pool = pool;
    this.value = value;
  }

  T get(long key) {
    if (value == null) {
      throw new IllegalStateException("pool entry already released");
    }
    return value;
  }

  void release(long key) {
    if (value != null) {
      pool.giveBack(value);
      value = null;
    }
  }
}

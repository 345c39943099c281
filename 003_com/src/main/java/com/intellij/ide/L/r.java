package com.intellij.ide.L;

import kotlinx.coroutines.Deferred;

/** Registry of the licensed products: the one instance is set when it is made. */
public abstract class r {
  private static volatile r instance;

  protected r() {
    instance = this;
  }

  /** The registry, or null before one was made. */
  public static r P() { return instance; }

  public abstract Iterable P(long key, char keyPart);

  public abstract boolean I(long key);

  public abstract void P(String first, long key, String second, s event);

  public abstract void P(long key, f listener);

  public abstract i P_4(long key);

  public abstract e P_5(long key);

  public abstract String P_7(long key);

  public abstract C P_9(long key);

  public abstract Deferred P_17(long key);
}

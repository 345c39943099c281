package com.intellij.ide.L.I;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/** Licensing core of one product: start, validation and state. No licence validates here (no key data). */
public abstract class M extends U {
  protected final Ly host;

  protected M(Ly host, long key, char keyLow) {
    this.host = host;
  }

  protected abstract boolean B(long high, char low);

  public abstract com.intellij.ide.L.i P_4(long key);

  protected abstract com.intellij.ide.L.C L_5(long key);

  protected abstract com.intellij.ide.L.F.Pq P(com.intellij.ide.L.Z info, long key, com.intellij.ide.L.F.Py presenter,
                                               com.intellij.ide.L.F.PP ownership, com.intellij.ide.L.f listener, String text);

  public abstract void P(long key, com.intellij.ide.L.f listener);

  /** Validates the product's licence through its connector: with no licence data it is never valid. */
  protected Lg P(com.intellij.ide.L.C connector, boolean force, long key) {
    return Lg.INVALID;
  }

  protected void I_3(long key) {
  }

  protected void L_4(long key) {
  }

  /** Completes once licensing has settled; nothing is pending here. */
  public Deferred P_17(long key) {
    return CompletableDeferredKt.CompletableDeferred(Lg.INVALID);
  }

  /** Disposes the manager. */
  protected void F(long high, char low) {
  }
}

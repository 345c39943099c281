package com.intellij.ide.L.F.L;

import java.util.concurrent.CompletableFuture;

/** A value that may still be on its way. */
public final class r<T> {
  private final CompletableFuture<T> future;

  private r(CompletableFuture<T> future) {
    this.future = future;
  }

  public static <T> r<T> of(CompletableFuture<T> future) {
    return new r<>(future);
  }

  public T getNow() {
    return future.getNow(null);
  }
}

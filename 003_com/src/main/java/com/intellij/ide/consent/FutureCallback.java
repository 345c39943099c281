package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes a future with the result it is given. */
class FutureCallback implements Consumer<Object> {
  private final long key;
  private final CompletableFuture future;

  FutureCallback(long key, CompletableFuture future) {
    this.key = key;
    this.future = future;
  }

  @Override
  public void accept(Object result) {
    if (result instanceof Throwable) future.completeExceptionally((Throwable) result);
    else future.complete(result);
  }
}

// Stand-in for the RPC framework's RdTask (com.jetbrains.rd.framework.impl): a result set once, awaited by the caller.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

open class RdTask<T> {
  val future: CompletableFuture<T> = CompletableFuture()

  fun set(value: T) {
    future.complete(value)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }

  suspend fun await(): T = future.await()

  companion object {
    @JvmStatic
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

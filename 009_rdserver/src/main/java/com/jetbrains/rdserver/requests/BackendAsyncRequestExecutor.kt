package com.jetbrains.rdserver.requests

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** Generation of the client's request retries: a retry made before the latest bump is stale. */
data class RetryTimestamp(val generation: Int = 0) {
  fun incrementGeneration(): RetryTimestamp = RetryTimestamp(generation + 1)
}

/** Runs the client's asynchronous requests; each "retry" signal of the model starts a new retry generation. */
class BackendAsyncRequestExecutor(private val scope: CoroutineScope) {
  val retryTimestampMutex = Mutex()

  @Volatile
  var globalRetryTimestamp: RetryTimestamp = RetryTimestamp()

  fun bind(lifetime: Lifetime, retry: ISource<Unit>) {
    val handler = BindWithModelHandler(this)
    retry.advise(lifetime) { scope.launch { handler(lifetime, it) } }
  }
}

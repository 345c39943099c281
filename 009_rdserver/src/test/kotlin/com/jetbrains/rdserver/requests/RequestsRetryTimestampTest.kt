package com.jetbrains.rdserver.requests

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RequestsRetryTimestampTest {
  @Test
  fun `each retry signal starts a new generation`() = runBlocking {
    val retry = Signal<Unit>()
    val lifetime = LifetimeDefinition()
    val executor = BackendAsyncRequestExecutor(this)
    executor.bind(lifetime, retry)
    retry.fire(Unit)
    retry.fire(Unit)
    lifetime.terminate()
    retry.fire(Unit)
    coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }
    assertEquals(2, executor.globalRetryTimestamp.generation)
  }
}

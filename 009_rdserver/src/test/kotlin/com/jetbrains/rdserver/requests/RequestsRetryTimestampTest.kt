package com.jetbrains.rdserver.requests

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.requestsModel
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RequestsRetryTimestampTest {
  @Test
  fun `each retry signal of a client starts a new generation while its session lasts`() = runBlocking {
    val protocol = IProtocol()
    val session = startClientSession(Project("requests"), "guest-requests", protocol)
    val executor = session.getService(BackendAsyncRequestExecutor::class.java)!!
    val retry = protocol.requestsModel.retry
    retry.fire(Unit)
    retry.fire(Unit)
    withTimeout(5000) { while (executor.globalRetryTimestamp.generation < 2) delay(10) }
    endClientSession(session)
    retry.fire(Unit)
    delay(50)
    assertEquals(2, executor.globalRetryTimestamp.generation)
  }
}

// Stand-in for the frontend's request executor (com.jetbrains.rdclient.requests): sends request models to the backend in order.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.CopyOnWriteArrayList

open class FrontendAsyncRequestExecutor {
  /** Models sent so far, in order; a connected frontend hands each to the protocol. */
  val sent: MutableList<RdRequest> = CopyOnWriteArrayList()
  val listeners: MutableList<(RdRequest) -> Unit> = CopyOnWriteArrayList()

  /** Sequence number of the last request queued, or -1 when none was. */
  fun getLastQueuedRequest(): Long = sent.size.toLong() - 1

  open fun submitRequest(request: FrontendSimpleRequest) {
    val model = request.createModel()
    sent.add(model)
    listeners.forEach { it(model) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      session.getService(FrontendAsyncRequestExecutor::class.java)!!
  }
}

package com.intellij.platform.split.connection.P.P.L

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.P.H
import com.jetbrains.rd.util.lifetime.Lifetime

/** Creates transports within a lifetime; a reconnect controller supplies the wire for each. */
class n(private val lifetime: Lifetime) {
  @Volatile
  private var controller: ((H) -> Unit)? = null

  /** Sets the controller that brings up each new transport's wire. */
  fun P(controller: (H) -> Unit) {
    this.controller = controller
  }

  /** A new transport, closed when [transportLifetime] ends. */
  fun P(transportLifetime: Lifetime): H {
    val transport = H("transport-${counter.incrementAndGet()}", System.getProperty("user.name") ?: "client", ClientId.current)
    transportLifetime.onTermination { transport.I() }
    controller?.invoke(transport)
    return transport
  }

  companion object {
    private val counter = java.util.concurrent.atomic.AtomicInteger()
  }
}

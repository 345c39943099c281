package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.P.L.n
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.diagnostics.NetworkLatencyTracker
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import java.net.URI

/** The host a client session is connected to: its transport, link and ping times; each direct ping is its latency. */
class ProjectHost(
  val parentLifetime: Lifetime,
  val transport: H,
  val link: ConnectionLink,
  val pingTracker: ProtocolPingTracker = ProtocolPingTracker(),
) {
  internal val networkLatency = NetworkLatencyTracker(parentLifetime).also { tracker ->
    pingTracker.pingDirect.change.advise(parentLifetime) { tracker.reportNetworkLatency(it) }
  }
}

/**
 * Runs the connection to the host at [serverUri] until cancelled: a [ProjectHost] over a first transport, whose
 * connection manager follows [connectionInfoFlow] and takes each new transport over.
 */
suspend fun connectToHost(serverUri: URI, connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
  val lifetime = LifetimeDefinition()
  try {
    coroutineScope {
      val host = ProjectHost(lifetime, n(lifetime).P(lifetime), ConnectionLink(serverUri))
      val manager = ThinClientConnectionManager(host)
      ScopedBlockRunner {
        StateFlowCollector(manager, connectionInfoFlow)(this)
        awaitCancellation()
      }(this)
    }
    awaitCancellation()
  }
  finally {
    lifetime.terminate()
  }
}

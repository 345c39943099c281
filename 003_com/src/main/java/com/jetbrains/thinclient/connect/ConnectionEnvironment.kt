package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.f
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connect.config.ReconnectConfig
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.delay
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/** Parameters this client sends when it connects. */
class ConnectionEnvironment(private val parameters: Map<String, String>) {
  fun connectParameters(): Map<String, String> = parameters

  companion object {
    fun current(): ConnectionEnvironment = ConnectionEnvironment(mapOf("user" to (System.getProperty("user.name") ?: "")))
  }
}

/** Finds the transport for a connection. */
object TransportResolver {
  /** Reconnect controller: brings a new transport's wire up when [info] points at a reachable host. */
  class Controller(private val info: ConnectionInfo, private val reachable: (URI) -> Boolean) {
    fun P(): (H) -> Unit = { transport -> if (reachable(info.uri)) transport.state.value = f }
  }

  /** Whether the host at a link's address answers on its port: a plain TCP connect within [REACH_TIMEOUT_MS]. */
  @Volatile
  var reachable: (URI) -> Boolean = { uri ->
    uri.host != null && uri.port >= 0 &&
    runCatching { Socket().use { it.connect(InetSocketAddress(uri.host, uri.port), REACH_TIMEOUT_MS) } }.isSuccess
  }

  const val REACH_TIMEOUT_MS: Int = 3000

  fun protocolReconnect(lifetime: Lifetime, info: ConnectionInfo, previous: Controller?): Controller = Controller(info, reachable)
}

/** Source of this client's id for session fingerprints. */
object FingerprintSource {
  fun fingerprintId(): String = System.getProperty("java.vendor.version") ?: System.getProperty("java.vm.version")
}

/**
 * Watches the server at [info] while a reconnection runs, until cancelled: pings it at each reconnect back-off into
 * [pings] and logs when its reachability changes.
 */
internal suspend fun watchServer(info: ConnectionInfo, scope: kotlinx.coroutines.CoroutineScope,
                                 pings: ProtocolPingTracker = ProtocolPingTracker()) {
  var wasReachable: Boolean? = null
  while (true) {
    val isReachable = pings.ping(info.uri)
    if (isReachable != wasReachable) {
      ConnectionManager.LOG.info("Server ${info.uri} is " + (if (isReachable) "reachable" else "not reachable"))
      wasReachable = isReachable
    }
    delay(ReconnectConfig.defaults().backoff)
  }
}

/** A URI accepted by a [UriFilter], with the filter that resolved it. */
data class UriHandle(val uri: URI, val filter: UriFilter)

package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.f
import com.jetbrains.rd.util.lifetime.Lifetime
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

  @Volatile
  var reachable: (URI) -> Boolean = { false }

  fun protocolReconnect(lifetime: Lifetime, info: ConnectionInfo, previous: Controller?): Controller = Controller(info, reachable)
}

/** Source of this client's id for session fingerprints. */
object FingerprintSource {
  fun fingerprintId(): String = System.getProperty("java.vendor.version") ?: System.getProperty("java.vm.version")
}

/** Watches the server at [info] while a reconnection runs; it just waits until cancelled. */
internal suspend fun watchServer(info: ConnectionInfo, scope: kotlinx.coroutines.CoroutineScope) {
  kotlinx.coroutines.awaitCancellation()
}

/** A URI accepted by a [UriFilter], with the filter that resolved it. */
data class UriHandle(val uri: URI, val filter: UriFilter)

package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connect.TransportResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI
import kotlin.time.TimeSource

/** Last measured ping times of the protocol, in milliseconds (-1 while unknown). */
class ProtocolPingTracker {
  val pingDirect: Property<Int> = Property(-1)
  val pingUiThread: Property<Int> = Property(-1)

  /**
   * Pings the host at [uri]: [pingDirect] is the round trip itself, [pingUiThread] the time until the UI thread has the
   * answer; both -1 when the host does not answer. True when it answered.
   */
  suspend fun ping(uri: URI): Boolean {
    val start = TimeSource.Monotonic.markNow()
    val answered = withContext(Dispatchers.IO) { TransportResolver.reachable(uri) }
    pingDirect.value = if (answered) start.elapsedNow().inWholeMilliseconds.toInt() else -1
    withContext(Dispatchers.EDT) {
      pingUiThread.value = if (answered) start.elapsedNow().inWholeMilliseconds.toInt() else -1
    }
    return answered
  }
}

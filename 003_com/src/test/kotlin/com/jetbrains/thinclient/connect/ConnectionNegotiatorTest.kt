package com.jetbrains.thinclient.connect

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.L.w
import com.intellij.platform.split.connection.P.C
import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.Y
import com.intellij.platform.split.connection.P.f
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connect2.ConnectionAccepted
import com.jetbrains.thinclient.connect2.ConnectionFailed
import com.jetbrains.thinclient.diagnostics.ThinClientNetworkLatency
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI

class ConnectionNegotiatorTest {
  private fun loopbackServer() = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

  private fun URI.negotiated() = runBlocking { ConnectionNegotiator.negotiate(ConnectionFlowArguments("guest", this@negotiated)) }

  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.nanoTime() + 5_000_000_000L
    while (!condition() && System.nanoTime() < deadline) Thread.sleep(5)
  }

  @AfterEach
  fun tearDown() {
    w.n.P().transport = null
  }

  @Test
  fun `a closed transport no longer follows the wire it took over`() {
    val wire = H("wire", "guest", ClientId("guest"))
    val taker = H("taker", "guest", ClientId("guest"))
    taker.P(wire)
    wire.state.value = f
    assertEquals(f, taker.state.value)
    taker.I()
    wire.state.value = Y
    assertEquals(C, taker.state.value)
  }

  @Test
  fun `a link to a closed port fails, one that the live connection already serves is accepted`() {
    val closed = loopbackServer().use { URI("tcp://127.0.0.1:${it.localPort}") }
    assertEquals(ConnectionFailed(closed), closed.negotiated())
    loopbackServer().use { server ->
      val served = URI("tcp://127.0.0.1:${server.localPort}")
      w.n.P().P(served)
      w.n.P().transport = H("wire", "guest", ClientId("guest")).also { it.state.value = f }
      assertEquals(ConnectionAccepted(served), served.negotiated())
    }
  }

  @Test
  fun `pings of a watched server are the connected host's latency, and no connection once it is gone`() {
    val lifetime = LifetimeDefinition()
    val server = loopbackServer()
    val uri = URI("tcp://127.0.0.1:${server.localPort}")
    val host = ProjectHost(lifetime, H("wire", "guest", ClientId("guest")), ConnectionLink(uri))
    w.n.P().transport = host.transport.also { it.state.value = f }
    try {
      runBlocking {
        val watching = launch(Dispatchers.Default) { watchServer(ConnectionInfo(uri), this, host.pingTracker) }
        waitFor { host.pingTracker.pingUiThread.value >= 0 }
        watching.cancel()
      }
      val direct = host.pingTracker.pingDirect.value
      assertTrue(direct >= 0 && host.pingTracker.pingUiThread.value >= direct)
      assertEquals(ThinClientNetworkLatency.Connected(direct), host.networkLatency.networkLatency.value)

      server.close()
      runBlocking { host.pingTracker.ping(uri) }
      assertEquals(-1, host.pingTracker.pingUiThread.value)
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, host.networkLatency.networkLatency.value)
    }
    finally {
      server.close()
      lifetime.terminate()
    }
  }
}

package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    ThinClientConnectionState.connected = false
    ThinClientConnectionState.skipReportDelay = false
  }

  @Test
  fun `a reported latency turns stale when no newer report follows`() {
    ThinClientConnectionState.connected = true
    ThinClientConnectionState.skipReportDelay = true
    val tracker = NetworkLatencyTracker(lifetime)
    tracker.reportNetworkLatency(42)
    val deadline = System.nanoTime() + 5_000_000_000L
    while (tracker.networkLatency.value !is ThinClientNetworkLatency.NoValueFromGateway && System.nanoTime() < deadline) Thread.sleep(5)
    assertEquals(ThinClientNetworkLatency.NoValueFromGateway(42), tracker.networkLatency.value)
  }

  @Test
  fun `without a connection or with a negative latency the host counts as unreachable`() {
    val tracker = NetworkLatencyTracker(lifetime)
    tracker.reportNetworkLatency(10)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    ThinClientConnectionState.connected = true
    tracker.reportNetworkLatency(-1)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
  }

  @Test
  fun `ping status maps to metric status`() {
    assertEquals(com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus.DANGER,
                 PingStatus.Companion.Status.Danger.toMetricStatus())
  }
}

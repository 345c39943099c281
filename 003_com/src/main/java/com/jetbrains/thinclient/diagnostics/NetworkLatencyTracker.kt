/*
 * Publishes the latest network latency as a read-only property. Each report starts a check that
 * later marks the value as not refreshed by the gateway. A newer report cancels the pending check.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.config.network.status.NetworkStatusTimeouts
import kotlinx.coroutines.delay

internal class NetworkLatencyTracker(connectionLifetime: Lifetime) {

  /**
   * Each call to next() ends the previous check lifetime, and all checks end with the connection
   * lifetime.
   */
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency: Property<ThinClientNetworkLatency> = Property(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    // This runs before the branch, so a disconnected or negative report also cancels a pending
    // check.
    val checkLifetimeDefinition = staleStatusCheckLifetimes.next()
    if (ThinClientConnectionState.isConnected() && latency >= 0) {
      val currentStatus = ThinClientNetworkLatency.Connected(latency)
      _networkLatency.setValue(currentStatus)

      // Example: a report of 40 sets Connected(40). If no report follows within the delay, the
      // value becomes NoValueFromGateway(40). When the delay is skipped, this happens at once.
      checkLifetimeDefinition.launchBackground { //ensure the status of the last report value has been updated, otherwise, report the change
        if (!ThinClientConnectionState.skipsReportDelay()) {
          delay(NetworkStatusTimeouts.statusReportDelay().get())
        }
        _networkLatency.setValue(ThinClientNetworkLatency.NoValueFromGateway(latency))
      }
    } else {
      _networkLatency.setValue(ThinClientNetworkLatency.NoConnectionToHost)
    }
  }
}

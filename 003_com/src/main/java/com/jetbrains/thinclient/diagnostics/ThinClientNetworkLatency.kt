package com.jetbrains.thinclient.diagnostics

/** Latency between this client and the host as shown in the status. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  /** The last value is stale: no fresh report came from the gateway in time. */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
}

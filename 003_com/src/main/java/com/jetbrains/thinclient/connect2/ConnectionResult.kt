package com.jetbrains.thinclient.connect2

import java.net.URI

/** Outcome of negotiating a join link. */
sealed interface ConnectionResult

/** A connection that runs the session itself. */
sealed interface ConnectionHandler : ConnectionResult {
  val title: String
  suspend fun start()
}

/** The host took the connection over another flow. */
data class ConnectionAccepted(val url: URI) : ConnectionResult

data class ConnectionFailed(val url: URI) : ConnectionResult

data class VersionMismatch(val expectedBuild: String, val actualBuild: String) : ConnectionResult

// Stand-in for the rd platform's ConnectionStateKind (com.jetbrains.rd.platform.codeWithMe.comms.state): the states
// of a client connection, only the members this project uses.
package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind() { override fun toString() = "NotConnected" }
  object Connecting : ConnectionStateKind() { override fun toString() = "Connecting" }
  object Connected : ConnectionStateKind() { override fun toString() = "Connected" }
  object Faulted : ConnectionStateKind() { override fun toString() = "Faulted" }
  object Closed : ConnectionStateKind() { override fun toString() = "Closed" }
  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}

package com.intellij.platform.split.connection.P.F

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.f

/** Outcome of a handshake over a transport. */
sealed class Q {
  companion object {
    /** Handshake of [clientId] with [parameters] over [transport]: null when the wire never came up. */
    fun P(clientId: ClientId, parameters: Map<String, String>, transport: H): Q? {
      if (transport.state.value != f) return null
      return if (parameters["rejectedClient"] == clientId.value) N() else F()
    }
  }
}

/** Accepted. */
class F : Q()

/** Rejected by the host. */
class N : Q()

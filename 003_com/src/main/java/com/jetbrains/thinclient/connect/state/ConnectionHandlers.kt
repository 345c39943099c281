package com.jetbrains.thinclient.connect.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The client's connection state, published to its handlers. */
class ConnectionHandlers {
  private val _state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  val state: StateFlow<ConnectionStateKind> = _state

  fun setState(kind: ConnectionStateKind) {
    _state.value = kind
  }

  companion object {
    val instance: ConnectionHandlers = ConnectionHandlers()
  }
}

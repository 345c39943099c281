package com.jetbrains.thinclient.connect.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.L.w.n
import com.intellij.platform.split.connection.state.ConnectionStateManager
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The client's connection state, published to its handlers: each state is published to the connection-state manager a
 * plug-in registers ([ConnectionStateHandler.create]), in the connection service's scope. One that cannot be created
 * is logged and left out.
 */
class ConnectionHandlers {
  private val _state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  val state: StateFlow<ConnectionStateKind> = _state

  private val handler: ConnectionStateManager? by lazy {
    runCatching { ConnectionStateHandler.create(n.P().P()) }.onFailure { LOG.warn("connection-state handler not created", it) }.getOrNull()
  }

  fun setState(kind: ConnectionStateKind) {
    _state.value = kind
    val handler = handler ?: return
    n.P().P().launch(start = CoroutineStart.UNDISPATCHED) { handler.publishState(kind) }
  }

  companion object {
    private val LOG: Logger = Logger.getInstance(ConnectionHandlers::class.java)

    val instance: ConnectionHandlers = ConnectionHandlers()
  }
}

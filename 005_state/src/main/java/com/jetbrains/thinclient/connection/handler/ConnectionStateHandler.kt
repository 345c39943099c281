package com.jetbrains.thinclient.connection.handler

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope

/**
 * Receives the states of the thin client's connection and acts on them. [processConnectionState] hands a state in;
 * [handleConnectionState] and [handleTerminated] are what a handler does with it.
 */
abstract class ConnectionStateHandler(protected val scope: CoroutineScope) {
  abstract fun getClientTag(): String

  abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  abstract suspend fun handleTerminated(exitCode: Int, message: String?)

  suspend fun processConnectionState(state: ConnectionStateKind) {
    logger.info("${getClientTag()} connection state: $state")
    handleConnectionState(state)
  }

  /** Creates the connection-state handler of a plug-in; registered under [EP_NAME]. */
  fun interface Factory {
    fun create(scope: CoroutineScope): ConnectionStateHandler
  }

  companion object {
    private val logger = Logger.getInstance(ConnectionStateHandler::class.java)

    val EP_NAME: ExtensionPointName<Factory> = ExtensionPointName("com.jetbrains.thinclient.connectionStateHandlerFactory")

    /** The handler the connection code hands its states to: the first registered factory's. */
    fun create(scope: CoroutineScope): ConnectionStateHandler? = EP_NAME.extensionList.firstOrNull()?.create(scope)
  }
}

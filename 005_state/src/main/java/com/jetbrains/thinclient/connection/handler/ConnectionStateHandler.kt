package com.jetbrains.thinclient.connection.handler

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.split.connection.state.ConnectionStateManager
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope

/**
 * The thin client's [ConnectionStateManager] under its own member names: [processConnectionState] requests a state
 * ([publishState]); an accepted one reaches [handleConnectionState] ([handleState]); [handleTerminated] is [exit] and
 * [getClientTag] the [tag].
 */
abstract class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateManager(scope) {
  abstract fun getClientTag(): String

  abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  abstract suspend fun handleTerminated(exitCode: Int, message: String?)

  final override val tag: String get() = getClientTag()

  final override suspend fun handleState(state: ConnectionStateKind) = handleConnectionState(state)

  final override suspend fun exit(exitCode: Int, message: String?) = handleTerminated(exitCode, message)

  suspend fun processConnectionState(state: ConnectionStateKind) = publishState(state)

  /** Creates the connection-state handler of a plug-in; registered under [EP_NAME]. */
  fun interface Factory {
    fun create(scope: CoroutineScope): ConnectionStateHandler
  }

  companion object {
    val EP_NAME: ExtensionPointName<Factory> = ExtensionPointName("com.jetbrains.thinclient.connectionStateHandlerFactory")

    /** The handler the connection code hands its states to: the first registered factory's. */
    fun create(scope: CoroutineScope): ConnectionStateHandler? = EP_NAME.extensionList.firstOrNull()?.create(scope)
  }
}

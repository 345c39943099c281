package com.intellij.cwm.connection.state

import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope

/** Registers [GuestConnectionStateHandler] as the guest's connection-state handler. */
class GuestConnectionStateHandlerFactory : ConnectionStateHandler.Factory {
  override fun create(scope: CoroutineScope): ConnectionStateHandler = GuestConnectionStateHandler(scope)
}

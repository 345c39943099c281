/*
 * Exposes a single application-level service whose Unit signal lets separate code fire and observe
 * one shared event.
 */
package com.jetbrains.thinclient.connect

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Signal

@Service(Service.Level.APP)
class ClientSignalService {
  companion object {
    fun getInstance(): ClientSignalService = service<ClientSignalService>()
  }

  val signal = Signal<Unit>()
}

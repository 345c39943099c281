package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners of a client's protocol models: each is told once the project session's messages may be delivered.
 */
class PerClientProtocolExtListenerManager {
  fun interface Listener {
    fun deliveringStarted(session: ClientProjectSession, solution: Solution)
  }

  private val listeners = CopyOnWriteArrayList<Listener>()
  private val delivering = CopyOnWriteArrayList<ClientProjectSession>()

  fun addListener(listener: Listener) {
    listeners.add(listener)
  }

  fun isDelivering(session: ClientProjectSession): Boolean = session in delivering

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    if (delivering.addIfAbsent(session)) listeners.forEach { it.deliveringStarted(session, solution) }
  }
}

package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners of a client's protocol models: each is told once the project session's messages may be delivered. The
 * listeners are the ones declared under [EP_NAME] and those added; one that fails is logged and the others go on.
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
    if (!delivering.addIfAbsent(session)) return
    Disposer.register(session) { delivering.remove(session) }
    for (listener in EP_NAME.extensionList + listeners) {
      try {
        listener.deliveringStarted(session, solution)
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.error("${listener.javaClass.name} failed for ${session.clientId}", e)
      }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(PerClientProtocolExtListenerManager::class.java)

    val EP_NAME: ExtensionPointName<Listener> = ExtensionPointName("com.jetbrains.rdserver.perClientProtocolExtListener")
  }
}

package com.jetbrains.rdserver.sessionstartup

import com.intellij.platform.split.connection.P.H
import com.jetbrains.rdserver.connection.ConnectionHandler
import com.jetbrains.rdserver.connection.State
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Decides whether a client may join a session. [askUser] is asked only where a confirmation is needed; without
 * a way to ask (unattended), a session with [autoAccept] takes the client, else it is declined.
 */
open class ConfirmationHandler(
  private val autoAccept: Boolean = false,
  private val maxGuests: Int = Int.MAX_VALUE,
  private val askUser: ((sessionName: String, info: ConnectionInfo) -> State)? = null,
) {
  private val handlers = CopyOnWriteArrayList<ConnectionHandler>()
  private val joined = CopyOnWriteArrayList<String>()

  fun register(handler: ConnectionHandler) {
    handlers.add(handler)
  }

  val activeHandlers: List<ConnectionHandler> get() = handlers.toList()

  fun askForConfirmationIfNeeded(sessionName: String, info: ConnectionInfo, wire: H, decision: CompletableFuture<State>) {
    val state = when {
      joined.size >= maxGuests -> State.JOIN
      autoAccept -> State.ACCEPTED
      askUser != null -> askUser.invoke(sessionName, info)
      else -> State.DECLINED
    }
    if (state == State.ACCEPTED) joined.add(info.sessionKey())
    decision.complete(state)
  }

  fun handlerTerminated(handler: ConnectionHandler) {
    handlers.remove(handler)
    joined.remove(handler.sessionKey)
  }
}

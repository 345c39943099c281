package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Suppresses sending markup to a client while some work (named) runs. */
class BackendMarkupSuppressors {
  class Suppressor {
    private val reasons = CopyOnWriteArrayList<String>()
    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    fun suppress(lifetime: Lifetime, reason: String) {
      if (lifetime.onTerminationIfAlive { reasons.remove(reason) }) reasons += reason
    }
  }

  val globalSuppressor = Suppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)!!
  }
}

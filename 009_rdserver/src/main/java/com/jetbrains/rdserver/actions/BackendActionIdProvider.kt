package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/** Ids of the registered actions. */
object BackendActionIdProvider {
  private val ids = ConcurrentHashMap<AnAction, String>()
  private val wrappers = ConcurrentHashMap<String, CompositeIdWrapperGroup>()

  fun register(id: String, action: AnAction) {
    ids[action] = id
  }

  @Suppress("UNUSED_PARAMETER")
  fun getId(action: AnAction, session: ClientAppSession): String? =
    (action as? CompositeIdWrapperGroup)?.also { wrappers[it.id] = it }?.id ?: ids[action]

  val actions: Collection<AnAction> get() = ids.keys

  fun findAction(id: String): AnAction? = wrappers[id] ?: ids.entries.firstOrNull { it.value == id }?.key
}

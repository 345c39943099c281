// Stand-in for the host platform's ClientId (com.intellij.codeWithMe): the id of the client a piece of work runs for.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  override fun toString(): String = value

  /** Coroutine context element carrying a client id. */
  class Element(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<Element>
  }

  companion object {
    private val threadCurrent = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val current: ClientId get() = threadCurrent.get() ?: localId

    /** The client the current thread works for, if one was set. */
    val currentOrNull: ClientId? get() = threadCurrent.get()

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val old = threadCurrent.get()
      threadCurrent.set(clientId)
      try { return action() } finally { threadCurrent.set(old) }
    }

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)

    fun CoroutineContext.clientId(): ClientId? = this[Element]?.clientId

    /** A context element carrying the current client id (its only caller runs outside coroutines). */
    fun coroutineContext(): CoroutineContext = Element(current)
  }
}

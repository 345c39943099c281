package com.intellij.platform.split.connection.P

import com.jetbrains.rd.util.reactive.Signal

/**
 * A client wire. [P] gives its endpoint: the stream of its events, which also knows the client's capabilities.
 */
open class H(val id: String, capabilities: Capabilities? = null) {
  private val endpoint = Endpoint(id, capabilities)

  fun P(): Endpoint? = endpoint

  /** Reports an event on this wire to everyone advised on its endpoint. */
  fun emit(event: G) = endpoint.fire(event)

  override fun toString(): String = id

  class Endpoint(private val id: String, private val capabilities: Capabilities?) : Signal<G>() {
    fun P(): Capabilities? = capabilities

    override fun toString(): String = id
  }

  /** What the client declared about itself; [P] tells whether it may take part in a session. */
  class Capabilities(private val allowed: Boolean?) {
    fun P(): Boolean? = allowed
  }
}

package com.intellij.platform.split.connection.P

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A transport: a named wire to the host with a state; it can take over the wire of a newer transport. */
class H(val name: String, private val clientName: String, val clientId: ClientId) {
  val lifetime: LifetimeDefinition = LifetimeDefinition()
  val state: Property<G> = Property(Y)

  /** The client's name on this transport. */
  fun P(): String = clientName

  /** Takes over the wire of [other]: its state becomes this transport's state while both transports live. */
  fun P(other: H) {
    state.value = other.state.value
    other.state.change.advise(Lifetime.intersect(lifetime, other.lifetime)) { state.value = it }
  }

  /** Closes this transport. */
  fun I() {
    state.value = C
    lifetime.terminate()
  }

  /** The transport's client id, state or the transport itself, by the type asked for. */
  @JvmName("PTyped")
  inline fun <reified T> P(): T = when (T::class) {
    ClientId::class -> clientId as T
    IPropertyView::class, Property::class -> state as T
    else -> this as T
  }
}

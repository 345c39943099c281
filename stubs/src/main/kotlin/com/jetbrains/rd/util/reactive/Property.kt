// Stand-in for the RPC framework's Property (com.jetbrains.rd.util.reactive): advise() sees the current value, then each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()
  override val change: ISource<T> get() = changes

  @Volatile
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      changes.fire(newValue)
    }

  /** The current value (null when it is null). */
  val valueOrNull: T? get() = value

  /** Setter form of [value] as the framework's callers write it. */
  @JvmName("setValueOf")
  fun setValue(newValue: T) {
    value = newValue
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.alive) return
    changes.advise(lifetime, handler)
    handler(value)
  }
}

// Stand-in for the RPC framework's optional property (com.jetbrains.rd.util.reactive): unset until a value comes (or given a first one); advise sees values only.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class OptProperty<T : Any>() : ISource<T> {
  private val changes = Signal<T>()

  constructor(initial: T) : this() {
    valueOrNull = initial
  }

  @Volatile
  var valueOrNull: T? = null
    private set

  fun set(value: T) {
    valueOrNull = value
    changes.fire(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.alive) return
    changes.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

// Stand-in for the kernel database context (com.jetbrains.rhizomedb): the database bound to the current thread, if any.
package com.jetbrains.rhizomedb

class DbContext<out Q>(val impl: Q) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext<*>? = bound.get()

    fun <T> withBound(context: DbContext<*>, action: () -> T): T {
      val old = bound.get()
      bound.set(context)
      try { return action() } finally { bound.set(old) }
    }
  }
}

// Stand-in for the RPC framework's Statics (com.jetbrains.rd.util): a stack of overriding values a type.
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = CopyOnWriteArrayList<T>()

  /** Puts [value] on top; it is the current value until popped. */
  fun push(value: T) {
    stack.add(value)
  }

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.computeIfAbsent(type) { Statics<T>() } as Statics<T>
  }
}

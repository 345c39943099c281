// Stand-in for the host platform's JBIterable (com.intellij.util.containers): a lazy iterable with a few operations.
package com.intellij.util.containers

open class JBIterable<E>(private val source: Sequence<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(source.drop(count))

  fun find(condition: (E) -> Boolean): E? = source.firstOrNull(condition)

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(source.filter(condition))

  fun first(): E? = source.firstOrNull()

  companion object {
    @JvmStatic
    fun <E> from(items: Iterable<E>): JBIterable<E> = JBIterable(items.asSequence())
  }
}

// Stand-in for the host platform's ContainerUtil (com.intellij.util.containers): only the members this project calls.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

object ContainerUtil {
  @JvmStatic
  fun <E> createConcurrentList(): ConcurrentList<E> = object : ConcurrentList<E>, MutableList<E> by CopyOnWriteArrayList() {}

  @JvmStatic
  fun <T> filter(array: Array<T>, condition: java.util.function.Predicate<in T>): List<T> = array.filter { condition.test(it) }

  @JvmStatic
  fun <T, V> map(collection: Collection<T>, mapping: java.util.function.Function<in T, out V>): List<V> = collection.map { mapping.apply(it) }

  @JvmStatic
  fun <T> exists(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): Boolean = iterable.any { condition.test(it) }

  @JvmStatic
  fun <T> find(iterable: Iterable<T>, condition: java.util.function.Predicate<in T>): T? = iterable.firstOrNull { condition.test(it) }
}

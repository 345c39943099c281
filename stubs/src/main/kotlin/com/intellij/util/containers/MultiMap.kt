// Stand-in for the host platform's MultiMap (com.intellij.util.containers): a map from a key to a list of values.
package com.intellij.util.containers

class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableList<V>>()

  /** The values of [key]; empty when it has none. */
  operator fun get(key: K): Collection<V> = map[key] ?: emptyList()

  fun putValue(key: K, value: V) {
    map.getOrPut(key) { ArrayList() }.add(value)
  }

  /** Removes one [value] of [key]; a key left without values goes away. */
  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }

  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries
}

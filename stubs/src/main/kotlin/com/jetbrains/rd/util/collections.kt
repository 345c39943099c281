// Stand-in for the RPC framework's collection helpers (com.jetbrains.rd.util).
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] for as long as [lifetime] lasts; it must not be in the list yet. */
fun <T> MutableList<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "Value is already in the list: $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [value] under [key] for as long as [lifetime] lasts. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { remove(key, value) }
}

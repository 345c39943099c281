// Stand-in for the RPC framework's IViewableMap (com.jetbrains.rd.util.reactive): a map whose changes can be advised.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)
    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)
  }

  /** Calls [handler] for each entry, present and added later, with a lifetime that ends when the entry goes or changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit)

  /** As [view], giving each entry as a [Map.Entry]. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) =
    view(lifetime) { entryLifetime, key, value -> handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value)) }
}

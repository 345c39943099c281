// Stand-in for the RPC framework's viewable map (com.jetbrains.rd.util.reactive): each entry gets a lifetime while it is in the map.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList

class ViewableMap<K : Any, V : Any> {
  private val entries = LinkedHashMap<K, Pair<V, MutableList<LifetimeDefinition>>>()
  private val viewers = CopyOnWriteArrayList<Pair<Lifetime, (Lifetime, K, V) -> Unit>>()

  val size: Int get() = synchronized(this) { entries.size }

  operator fun get(key: K): V? = synchronized(this) { entries[key]?.first }

  fun put(key: K, value: V) {
    remove(key)
    val lifetimes = mutableListOf<LifetimeDefinition>()
    synchronized(this) { entries[key] = value to lifetimes }
    viewers.forEach { (lifetime, handler) -> if (lifetime.alive) open(lifetime, lifetimes, key, value, handler) }
  }

  fun remove(key: K): V? {
    val removed = synchronized(this) { entries.remove(key) } ?: return null
    removed.second.forEach { it.terminate() }
    return removed.first
  }

  /** Calls [handler] for each entry, now and later, with a lifetime that ends when the entry goes or [lifetime] ends. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    viewers.add(lifetime to handler)
    lifetime.onTermination { viewers.removeIf { it.second === handler } }
    synchronized(this) { entries.entries.toList() }.forEach { (key, entry) -> open(lifetime, entry.second, key, entry.first, handler) }
  }

  private fun open(lifetime: Lifetime, lifetimes: MutableList<LifetimeDefinition>, key: K, value: V, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetime = lifetime.createNested()
    lifetimes.add(entryLifetime)
    handler(entryLifetime, key, value)
  }
}

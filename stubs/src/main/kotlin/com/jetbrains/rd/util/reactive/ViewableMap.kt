// Stand-in for the RPC framework's ViewableMap (com.jetbrains.rd.util.reactive): a mutable map that fires an event for
// each entry added, removed or replaced; advise() first reports the present entries as added.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

open class ViewableMap<K : Any, V : Any> : IViewableMap<K, V>, MutableMap<K, V> {
  private val storage = LinkedHashMap<K, V>()
  private val events = Signal<IViewableMap.Event<K, V>>()

  override val size: Int get() = storage.size
  override fun isEmpty(): Boolean = storage.isEmpty()
  override fun containsKey(key: K): Boolean = storage.containsKey(key)
  override fun containsValue(value: V): Boolean = storage.containsValue(value)
  override fun get(key: K): V? = storage[key]
  override val keys: MutableSet<K> get() = storage.keys.toMutableSet()
  override val values: MutableCollection<V> get() = storage.values.toMutableList()
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = LinkedHashMap(storage).entries

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    when {
      old == null -> events.fire(IViewableMap.Event.Add(key, value))
      old != value -> events.fire(IViewableMap.Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? = storage.remove(key)?.also { events.fire(IViewableMap.Event.Remove(key, it)) }

  override fun putAll(from: Map<out K, V>) = from.forEach { (k, v) -> put(k, v) }

  override fun clear() = storage.keys.toList().forEach { remove(it) }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.alive) return
    events.advise(lifetime, handler)
    storage.toMap().forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val lifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      lifetimes.remove(event.key)?.terminate()
      val value = when (event) {
        is IViewableMap.Event.Add -> event.newValue
        is IViewableMap.Event.Update -> event.newValue
        is IViewableMap.Event.Remove -> return@advise
      }
      val nested = lifetime.createNested()
      lifetimes[event.key] = nested
      handler(nested, event.key, value)
    }
  }

  override fun toString(): String = storage.toString()
}

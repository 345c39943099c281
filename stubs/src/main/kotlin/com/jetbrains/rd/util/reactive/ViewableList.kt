// Stand-in for the RPC framework's ViewableList (com.jetbrains.rd.util.reactive): a mutable list that fires an event
// for each element added, removed or replaced; advise() first reports the present elements as added.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

open class ViewableList<T> : AbstractMutableList<T>(), IViewableList<T> {
  private val storage = ArrayList<T>()
  private val events = Signal<IViewableList.Event<T>>()

  override val size: Int get() = storage.size

  override fun get(index: Int): T = storage[index]

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    events.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = storage.removeAt(index)
    events.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = storage.set(index, element)
    events.fire(IViewableList.Event.Update(index, old, element))
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (!lifetime.alive) return
    events.advise(lifetime, handler)
    storage.toList().forEachIndexed { index, value -> handler(IViewableList.Event.Add(index, value)) }
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val lifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is IViewableList.Event.Add -> {
          val nested = lifetime.createNested()
          lifetimes.add(event.index, nested)
          handler(nested, event.index, event.newValue)
        }
        is IViewableList.Event.Remove -> lifetimes.removeAt(event.index).terminate()
        is IViewableList.Event.Update -> {
          lifetimes[event.index].terminate()
          val nested = lifetime.createNested()
          lifetimes[event.index] = nested
          handler(nested, event.index, event.newValue)
        }
      }
    }
  }
}

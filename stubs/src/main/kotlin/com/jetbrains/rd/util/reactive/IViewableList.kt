// Stand-in for the RPC framework's IViewableList (com.jetbrains.rd.util.reactive): a list whose changes can be advised.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<T> : List<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
    class Update<T>(index: Int, val oldValue: T, val newValue: T) : Event<T>(index)
  }

  /** Calls [handler] for each element, present and added later, with a lifetime that ends when it leaves the list. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit)
}

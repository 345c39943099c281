// Stand-in for the RPC framework's IPropertyView (com.jetbrains.rd.util.reactive): a value and its changes.
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

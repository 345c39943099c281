// Stand-in for the RPC framework's IProperty (com.jetbrains.rd.util.reactive).
package com.jetbrains.rd.util.reactive

interface IProperty<T> : IPropertyView<T> {
  override var value: T

  fun set(newValue: T) {
    value = newValue
  }
}

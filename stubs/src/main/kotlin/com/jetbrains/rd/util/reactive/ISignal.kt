// Stand-in for the RPC framework's ISignal (com.jetbrains.rd.util.reactive).
package com.jetbrains.rd.util.reactive

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

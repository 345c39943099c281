// Stand-in for the host platform's DataSink (com.intellij.openapi.actionSystem): where providers put context data.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  /** Data computed only when asked for. */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)

  /** Marks the key as answered with null, so later providers are not asked. */
  fun <T : Any> lazyNull(key: DataKey<T>)
}

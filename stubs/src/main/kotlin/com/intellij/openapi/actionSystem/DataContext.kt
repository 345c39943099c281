// Stand-in for the host platform's DataContext (com.intellij.openapi.actionSystem): context data by key.
package com.intellij.openapi.actionSystem

fun interface DataContext {
  fun getData(dataId: String): Any?

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getData(key: DataKey<T>): T? = getData(key.name) as T?
}

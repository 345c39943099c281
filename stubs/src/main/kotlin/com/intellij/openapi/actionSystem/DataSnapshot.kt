// Stand-in for the host platform's DataSnapshot (com.intellij.openapi.actionSystem): context data already collected.
package com.intellij.openapi.actionSystem

interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}

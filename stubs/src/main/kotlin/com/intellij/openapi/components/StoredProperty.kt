// Stand-in for the host platform's StoredProperty (com.intellij.openapi.components): one persisted property of a BaseState.
package com.intellij.openapi.components

class StoredProperty<T>(val name: String, private val defaultValue: T, private val read: () -> T) {
  fun isEqualToDefault(): Boolean {
    val value = read()
    return if (value is BaseState) value.__getProperties().all { it.isEqualToDefault() } else value == defaultValue
  }
}

// Stand-in for the host platform's Presentation (com.intellij.openapi.actionSystem): how an action shows.
package com.intellij.openapi.actionSystem

open class Presentation(var text: String? = null) {
  var isVisible: Boolean = true
  var isEnabled: Boolean = true
  var description: String? = null
  var icon: javax.swing.Icon? = null

  private val clientProperties = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: com.intellij.openapi.util.Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
  }

  fun clone(): Presentation = Presentation(text).also { it.copyFrom(this) }

  fun copyFrom(other: Presentation) {
    text = other.text
    isVisible = other.isVisible
    isEnabled = other.isEnabled
    description = other.description
    icon = other.icon
  }
}

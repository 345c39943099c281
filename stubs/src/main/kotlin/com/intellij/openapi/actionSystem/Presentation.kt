// Stand-in for the host platform's Presentation (com.intellij.openapi.actionSystem): how an action shows; changes are announced.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport

open class Presentation(text: String? = null) {
  private val changes = PropertyChangeSupport(this)
  private val clientProperties = HashMap<Key<*>, Any?>()

  var text: String? = text
    set(value) { val old = field; field = value; changes.firePropertyChange(PROP_TEXT, old, value) }
  var isVisible: Boolean = true
  var isEnabled: Boolean = true
  val isEnabledAndVisible: Boolean get() = isEnabled && isVisible
  var description: String? = null
    set(value) { val old = field; field = value; changes.firePropertyChange(PROP_DESCRIPTION, old, value) }
  var icon: javax.swing.Icon? = null
    set(value) { val old = field; field = value; changes.firePropertyChange(PROP_ICON, old, value) }

  fun addPropertyChangeListener(listener: PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: Key<T>, value: T?) {
    val old = clientProperties.put(key, value)
    changes.firePropertyChange(key.toString(), old, value)
  }

  fun clone(): Presentation = Presentation(text).also { it.copyFrom(this) }

  fun copyFrom(other: Presentation) {
    text = other.text
    isVisible = other.isVisible
    isEnabled = other.isEnabled
    description = other.description
    icon = other.icon
  }

  companion object {
    const val PROP_TEXT: String = "text"
    const val PROP_DESCRIPTION: String = "description"
    const val PROP_ICON: String = "icon"
  }
}

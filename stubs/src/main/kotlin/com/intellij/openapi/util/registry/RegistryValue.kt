// Stand-in for the host platform's RegistryValue (com.intellij.openapi.util.registry): a system-property-backed value.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.awt.Color
import java.util.concurrent.CopyOnWriteArrayList

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}

class RegistryValue(val key: String) {
  private val listeners = CopyOnWriteArrayList<RegistryValueListener>()

  fun asString(): String? = System.getProperty(key)

  fun asBoolean(): Boolean = asString().toBoolean()

  fun asInteger(): Int = asString()?.toIntOrNull() ?: 0

  /** The colour in the value (RGB hex, with or without '#'), else [defaultValue]. */
  fun asColor(defaultValue: Color?): Color? =
    asString()?.let { runCatching { Color(Integer.parseInt(it.removePrefix("#"), 16)) }.getOrNull() } ?: defaultValue

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parent: Disposable) {
    listeners.add(listener)
    Disposer.register(parent) { listeners.remove(listener) }
  }
}

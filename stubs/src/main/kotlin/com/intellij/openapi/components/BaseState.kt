// Stand-in for the host platform's BaseState (com.intellij.openapi.components): persisted state with property delegates.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  /** Properties set so far, by name (what persistence would write). */
  val values: MutableMap<String, Any?> = LinkedHashMap()

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> =
    object : ReadWriteProperty<BaseState, String?> {
      override fun getValue(thisRef: BaseState, property: KProperty<*>): String? =
        if (property.name in values) values[property.name] as String? else defaultValue

      override fun setValue(thisRef: BaseState, property: KProperty<*>, value: String?) {
        values[property.name] = value
      }
    }
}

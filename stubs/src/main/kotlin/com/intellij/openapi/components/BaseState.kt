// Stand-in for the host platform's BaseState (com.intellij.openapi.components): persisted state with property delegates.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  /** Properties set so far, by name (what persistence would write). */
  val values: MutableMap<String, Any?> = LinkedHashMap()

  private val storedProperties = ArrayList<StoredProperty<Any>>()

  /** The properties declared with [property], in declaration order. */
  fun __getProperties(): List<StoredProperty<Any>> = storedProperties

  /** A persisted property with [defaultValue]; a nested BaseState counts as default while all its properties are. */
  protected fun <T> property(defaultValue: T): PropertyDelegateProvider<BaseState, ReadWriteProperty<BaseState, T>> =
    PropertyDelegateProvider { _, declared ->
      val name = declared.name
      @Suppress("UNCHECKED_CAST")
      storedProperties.add(StoredProperty(name, defaultValue) { if (name in values) values[name] else defaultValue } as StoredProperty<Any>)
      object : ReadWriteProperty<BaseState, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: BaseState, property: KProperty<*>): T =
          if (property.name in values) values[property.name] as T else defaultValue

        override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
          values[property.name] = value
        }
      }
    }

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> =
    object : ReadWriteProperty<BaseState, String?> {
      override fun getValue(thisRef: BaseState, property: KProperty<*>): String? =
        if (property.name in values) values[property.name] as String? else defaultValue

      override fun setValue(thisRef: BaseState, property: KProperty<*>, value: String?) {
        values[property.name] = value
      }
    }
}

// Stand-in for the host platform's Registry (com.intellij.openapi.util.registry): values from system properties, else defaults.
package com.intellij.openapi.util.registry

object Registry {
  private val values = java.util.concurrent.ConcurrentHashMap<String, RegistryValue>()

  @JvmStatic
  fun get(key: String): RegistryValue = values.getOrPut(key) { RegistryValue(key) }

  @JvmStatic
  fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    (Integer.getInteger(key) ?: defaultValue).coerceIn(minValue, maxValue)

  @JvmStatic
  fun intValue(key: String, defaultValue: Int): Int = Integer.getInteger(key) ?: defaultValue

  @JvmStatic
  fun stringValue(key: String): String = System.getProperty(key) ?: ""

  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean = false): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
}

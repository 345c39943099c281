// Stand-in for the host platform's PluginId (com.intellij.openapi.extensions): an interned plugin id.
package com.intellij.openapi.extensions

class PluginId private constructor(val idString: String) {
  override fun toString(): String = idString

  companion object {
    private val ids = java.util.concurrent.ConcurrentHashMap<String, PluginId>()

    @JvmStatic
    fun getId(idString: String): PluginId = ids.computeIfAbsent(idString) { PluginId(it) }
  }
}

// Stand-in for the host platform's DataManager (com.intellij.ide): data of a component's context.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.service
import java.awt.Component

open class DataManager {
  /** Data of [component]: the component itself and its parents answer by name. */
  open fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    if (dataId == "contextComponent") component
    else generateSequence(component) { it.parent }.firstNotNullOfOrNull { providers[it]?.invoke(dataId) }
  }

  companion object {
    private val providers = java.util.concurrent.ConcurrentHashMap<Component, (String) -> Any?>()

    /** Makes [provider] answer data requests for [component] and its children. */
    @JvmStatic
    fun registerDataProvider(component: Component, provider: (String) -> Any?) {
      providers[component] = provider
    }

    @JvmStatic
    fun removeDataProvider(component: Component) {
      providers.remove(component)
    }

    @JvmStatic
    fun getInstance(): DataManager = service()
  }
}

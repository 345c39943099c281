// Stand-in for the host platform's PluginManagerCore (com.intellij.ide.plugins): only the members this project calls.
package com.intellij.ide.plugins

object PluginManagerCore {
  private val disabled = java.util.concurrent.ConcurrentHashMap.newKeySet<com.intellij.openapi.extensions.PluginId>()

  /** Marks the plugin disabled; true when it was enabled before. */
  @JvmStatic
  fun disablePlugin(id: com.intellij.openapi.extensions.PluginId): Boolean = disabled.add(id)

  /** No plugins are installed in this stand-in. */
  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> = emptyArray()

  /** Plugins are loaded at once in this stand-in. */
  @JvmStatic
  fun arePluginsInitialized(): Boolean = true

  /** No plugins are installed in this stand-in. */
  fun getEnabledPluginRawList(): java.util.concurrent.CompletableFuture<List<IdeaPluginDescriptor>> =
    java.util.concurrent.CompletableFuture.completedFuture(emptyList())

  @JvmStatic
  fun isDevelopedByJetBrains(vendor: String?): Boolean =
    vendor != null && vendor.split(',').any { it.trim() == "JetBrains" || it.trim() == "JetBrains s.r.o." }

  /** The IDE runs from a source checkout rather than an installed build: the idea.is.running.from.sources property. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = java.lang.Boolean.getBoolean("idea.is.running.from.sources")
}

// Stand-in for the host platform's PluginManagerCore (com.intellij.ide.plugins): only the members this project calls.
package com.intellij.ide.plugins

object PluginManagerCore {
  /** The IDE runs from a source checkout rather than an installed build: the idea.is.running.from.sources property. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = java.lang.Boolean.getBoolean("idea.is.running.from.sources")
}

// Stand-in for the host platform's IdeaPluginDescriptor (com.intellij.ide.plugins): only the members this project calls.
package com.intellij.ide.plugins

interface IdeaPluginDescriptor {
  val pluginId: String

  /** The product code of a paid plugin; none for a free one. */
  val productCode: String? get() = null

  val isEnabled: Boolean get() = true
}

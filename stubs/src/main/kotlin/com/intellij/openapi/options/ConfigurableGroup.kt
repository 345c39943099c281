// Stand-in for the host platform's ConfigurableGroup (com.intellij.openapi.options): a named group of settings pages.
package com.intellij.openapi.options

interface ConfigurableGroup {
  fun getDisplayName(): String

  fun getConfigurables(): Array<Configurable>
}

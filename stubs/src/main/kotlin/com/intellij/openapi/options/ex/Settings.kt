// Stand-in for the host platform's Settings (com.intellij.openapi.options.ex): the groups of an open settings dialog.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import org.jetbrains.concurrency.Promise

abstract class Settings(val groups: List<ConfigurableGroup>) {
  /** Selects [configurable] in the dialog. */
  fun select(configurable: Configurable?): Promise<in Any> = selectImpl(configurable)

  protected abstract fun selectImpl(configurable: Configurable?): Promise<in Any>

  companion object {
    @JvmField
    val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}

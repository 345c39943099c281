// Stand-in for the host platform's ShowSettingsUtil (com.intellij.openapi.options): no dialog is shown; each request is
// recorded in [opened].
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

open class ShowSettingsUtil {
  val opened: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()

  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    opened.add(configurable)
    return true
  }

  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    opened.addAll(groups)
  }

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}

// Stand-in for the host platform's ShowSettingsUtilImpl (com.intellij.ide.actions): only the members this project calls.
package com.intellij.ide.actions

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> =
    if (withIdeSettings) arrayOf(group("IDE settings"), group("Project settings")) else arrayOf(group("Project settings"))

  private fun group(name: String): ConfigurableGroup = object : ConfigurableGroup {
    override fun getDisplayName(): String = name

    override fun getConfigurables(): Array<Configurable> = emptyArray()
  }
}

// Stand-in for the host platform's ShowSettingsUtilImpl (com.intellij.ide.actions): only the members this project calls.
package com.intellij.ide.actions

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> =
    if (withIdeSettings) arrayOf(ConfigurableGroup("IDE settings"), ConfigurableGroup("Project settings")) else arrayOf(ConfigurableGroup("Project settings"))
}

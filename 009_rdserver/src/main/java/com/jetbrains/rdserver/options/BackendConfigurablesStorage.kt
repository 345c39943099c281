package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The backend's settings pages for [project] (and the IDE), by id. */
class BackendConfigurablesStorage(project: Project?) {
  private val groups = ShowSettingsUtilImpl.getConfigurableGroups(project, true).toList()
  private val configurables: Map<String, Configurable> =
    groups.flatMap { it.getConfigurables().toList() }.associateBy { idOf(it) }

  fun getConfigurables(): Array<Configurable> = configurables.values.toTypedArray()

  fun getConfigurable(id: String): Configurable? = configurables[id]

  fun getConfigurablesInfos(): List<ConfigurableInfo> = configurables.map { (id, configurable) ->
    ConfigurableInfo(id, configurable.displayName, (configurable as? HierarchicalConfigurable)?.getParentId(),
                     configurable is Configurable.TopComponentProvider)
  }

  fun getGroupInfos(): List<ConfigurableGroupInfo> =
    groups.map { group -> ConfigurableGroupInfo(group.getDisplayName(), group.getConfigurables().map { idOf(it) }) }

  private fun idOf(configurable: Configurable): String = (configurable as? SearchableConfigurable)?.getId() ?: configurable.javaClass.name
}

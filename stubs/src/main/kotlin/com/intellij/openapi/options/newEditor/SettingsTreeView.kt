// Stand-in for the host platform's SettingsTreeView (com.intellij.openapi.options.newEditor): the project a settings page belongs to.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  /** The stand-in knows no project-level pages, so the given project is the answer. */
  @JvmStatic
  fun prepareProject(project: Project?, configurable: Configurable?): Project? = project
}

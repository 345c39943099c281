// Stand-in for the host platform's ProjectManager (com.intellij.openapi.project): an application service. Only the
// members this project calls.
package com.intellij.openapi.project

open class ProjectManager {
  /** The open projects: none unless a subclass opens some. */
  open fun getOpenProjects(): Array<Project> = emptyArray()

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = com.intellij.openapi.project.ex.ProjectManagerEx.getInstanceEx()
  }

  open val defaultProject: Project by lazy { Project("Default") }
}

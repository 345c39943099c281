// Stand-in for the host platform's ProjectManager (com.intellij.openapi.project): an application service. Only the
// members this project calls.
package com.intellij.openapi.project

open class ProjectManager {
  open val defaultProject: Project by lazy { Project("Default") }
}

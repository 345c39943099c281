// Stand-in for the host platform's ToolWindowManager (com.intellij.openapi.wm): the project's tool window manager service.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

abstract class ToolWindowManager {
  companion object {
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)!!
  }
}

// Stand-in for the host platform's ProjectManagerEx (com.intellij.openapi.project.ex): opens projects by path.
package com.intellij.openapi.project.ex

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

open class ProjectManagerEx : ProjectManager() {
  private val open = ConcurrentHashMap<Path, Project>()

  /** Opens the project at [path] (a directory); null when there is none. */
  open suspend fun openProjectAsync(path: Path, options: OpenProjectTask): Project? {
    if (!Files.isDirectory(path)) return null
    return open.computeIfAbsent(path.toAbsolutePath().normalize()) {
      Project(options.projectName ?: it.fileName.toString(), it.toString())
    }
  }

  companion object {
    @JvmStatic
    fun getInstanceEx(): ProjectManagerEx = service()
  }
}

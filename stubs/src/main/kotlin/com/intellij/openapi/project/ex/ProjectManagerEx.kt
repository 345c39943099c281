// Stand-in for the host platform's ProjectManagerEx (com.intellij.openapi.project.ex): opens projects by path and runs
// the post-start-up activities (extension point "com.intellij.postStartupActivity") on each project it opens; closing
// one publishes ProjectCloseListener.TOPIC.
package com.intellij.openapi.project.ex

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectCloseListener
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.launch
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

open class ProjectManagerEx : ProjectManager() {
  private val open = ConcurrentHashMap<Path, Project>()

  override fun getOpenProjects(): Array<Project> = open.values.filter { !it.isDisposed }.toTypedArray()

  /** Opens the project at [path] (a directory); null when there is none. */
  open suspend fun openProjectAsync(path: Path, options: OpenProjectTask): Project? {
    if (!Files.isDirectory(path)) return null
    val key = path.toAbsolutePath().normalize()
    open[key]?.let { return it }
    val project = Project(options.projectName ?: key.fileName.toString(), key.toString())
    // listed as open before its start-up activities run
    open.putIfAbsent(key, project)?.let { return it }
    runStartupActivities(project)
    return project
  }

  /** Closes [project]: the ProjectCloseListener topic hears it before and after it is disposed. */
  open fun closeAndDispose(project: Project): Boolean {
    if (!open.values.remove(project)) return false
    val listeners = ApplicationManager.getApplication().messageBus.syncPublisher(ProjectCloseListener.TOPIC)
    listeners.projectClosingBeforeSave(project)
    Disposer.dispose(project)
    listeners.projectClosed(project)
    return true
  }

  private fun runStartupActivities(project: Project) {
    for (activity in POST_STARTUP_ACTIVITY.extensionList) {
      project.coroutineScope.launch {
        try {
          activity.execute(project)
        }
        catch (e: Throwable) {
          if (e is kotlinx.coroutines.CancellationException) throw e
          Logger.getInstance(ProjectManagerEx::class.java).error("Start-up activity ${activity.javaClass.name} failed", e)
        }
      }
    }
  }

  companion object {
    private val POST_STARTUP_ACTIVITY = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity")

    @JvmStatic
    fun getInstanceEx(): ProjectManagerEx = service()
  }
}

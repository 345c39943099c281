/*
 * Captures a path and open settings so opening the project can be deferred to a coroutine.
 */
package com.jetbrains.thinclient.connect

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ex.ProjectManagerEx
import java.nio.file.Path

/** Opens a local project via the IDE's [ProjectManagerEx.openProjectAsync]. */
internal class OpenProjectLambda(
  private val path: Path,
  private val openTask: OpenProjectTask,
) {
  /**
   * Passes the manager's nullable result straight to the caller.
   */
  suspend operator fun invoke(): Project? =
    ProjectManagerEx.getInstanceEx().openProjectAsync(path, openTask)
}

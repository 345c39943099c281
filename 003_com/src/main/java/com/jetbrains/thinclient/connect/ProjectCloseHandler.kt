/*
 * Removes closing projects that have an Rd project id from the ProjectRegistry before the project
 * is saved.
 */
package com.jetbrains.thinclient.connect

import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectCloseListener
import com.jetbrains.rd.platform.getRdProjectId

/** Unregisters a project from the [ProjectRegistry] when it closes. */
class ProjectCloseHandler : ProjectCloseListener {
  override fun projectClosingBeforeSave(project: Project) {
    // Projects lacking an Rd project id are ignored.
    project.getRdProjectId() ?: return

    // Runs even if the closing job is cancelled.
    Cancellation.executeInNonCancelableSection {
      unregisterProject(project)
    }
  }

  private fun unregisterProject(project: Project) {
    ProjectRegistry.instance().unregister(project)
  }
}

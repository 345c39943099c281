/*
 * Runs on project startup: when recent port data exists and the IDE runs as a remote development
 * host, it starts this project's recent-tracking loop.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.idea.AppMode
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

class UnattendedHostProjectListenerForStatus : ProjectActivity {
  override suspend fun execute(project: Project) {
    // A null result ends the activity early, so the host-mode check never runs.
    UnattendedHostRecentTrackingHelper.recentPortData() ?: return
    if (AppMode.isRemoteDevHost()) {
      UnattendedHostRecentTrackingHelper.projectRecentTrackingLoop(project)
    }
  }
}

/*
 * Offers the action to collect zipped logs, including remote logs, on the thin client. While
 * connected, it adds the preview icon only in the unattended host menu. Log collection goes to the
 * client-side collector, and remote logs are always reported as available.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /**
   * The presentation is changed only when disconnected, or when the action is shown in the
   * unattended host menu.
   */
  override fun update(e: AnActionEvent) {
    // while connected, only the unattended host menu gets the preview icon
    if (ThinClientConnectionState.isConnected()) {
      if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE) {
        return
      }
    }

    // The icon is set on a clone, and then all fields are copied back onto the event's
    // presentation in one step.
    val presentation = e.presentation.clone()
    presentation.icon = AllIcons.Actions.Preview
    e.presentation.copyFrom(presentation)
  }

  /**
   * The project may be null, and a null file result is passed straight through from the client
   * collector.
   */
  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    return collectLogsFromClient(project, collectClientLogs)
  }

  override fun canCollectRemoteLogs(project: Project?): Boolean = true
}

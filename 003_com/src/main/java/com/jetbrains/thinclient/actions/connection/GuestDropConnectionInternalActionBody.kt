package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.L.w
import com.intellij.util.application

/** Internal action: drops the wire transport of the connection now. */
internal class GuestDropConnectionInternalAction : DumbAwareAction() {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isVisible = application.isInternal && w.n.P().transport != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    /** Closes the transport carrying the connection; the reconnect loop then brings up a new one. */
    fun terminateWireTransport() {
      w.n.P().transport?.I()
    }
  }
}

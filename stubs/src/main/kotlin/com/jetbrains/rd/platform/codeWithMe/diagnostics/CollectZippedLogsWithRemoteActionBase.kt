// Stand-in for the platform's "collect zipped logs" action base (com.jetbrains.rd.platform.codeWithMe.diagnostics).
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import java.io.File

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  /** The last archive collected by this action. */
  @Volatile
  var lastCollected: File? = null
    private set

  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(event: AnActionEvent) {
    lastCollected = runBlocking { collectLogs(event.dataContext.getData(CommonDataKeys.PROJECT), true) }
  }
}

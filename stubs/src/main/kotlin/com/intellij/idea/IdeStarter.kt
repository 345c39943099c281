// Stand-in for the host platform's IdeStarter (com.intellij.idea): the default starter that opens the IDE; start()
// opens the project directory the arguments name through ProjectManagerEx. Only the members this project calls.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.ex.ProjectManagerEx
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

open class IdeStarter : ApplicationStarter {
  open fun isHeadless(): Boolean = false

  override fun premain(args: List<String>) {}

  override fun main(args: List<String>) = runBlocking { start(args) }

  open suspend fun start(args: List<String>) {
    val app = ApplicationManager.getApplication()
    openProjectIfNeeded(args, app, app.coroutineScope, object : AppLifecycleListener {})
  }

  open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    val projectPath = args.firstOrNull { !it.startsWith("-") } ?: return
    val project = ProjectManagerEx.getInstanceEx().openProjectAsync(Path.of(projectPath), OpenProjectTask())
    val logger = Logger.getInstance(IdeStarter::class.java)
    if (project == null) logger.warn("No project directory at $projectPath") else logger.info("Opened project ${project.basePath}")
  }

  override fun canProcessExternalCommandLine(): Boolean = false

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = CliResult.OK
}

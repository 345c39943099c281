// Stand-in for the host platform's IdeStarter (com.intellij.idea): the default starter that opens the IDE; start()
// opens the project the arguments name. Only the members this project calls.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ApplicationManager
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
  }

  override fun canProcessExternalCommandLine(): Boolean = false

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = CliResult.OK
}

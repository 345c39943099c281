// Stand-in for the host's own main class (the launcher): `Main [command] [args…]`. It sets the Application, picks the
// application starter that the first argument names (extension point "com.intellij.appStarter"), else IdeStarter,
// runs its premain and then start (a ModernApplicationStarter) or main, and lives until the application exits.
// A start that throws is logged and ends the process with exit code 1.
package com.intellij.idea

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object Main {
  @JvmStatic
  fun main(args: Array<String>) {
    val app = Application()
    ApplicationManager.setApplication(app)
    val arguments = args.toList()
    val starter = arguments.firstOrNull()?.let { ApplicationStarter.findStarter(it) } ?: IdeStarter()
    try {
      starter.premain(arguments)
      runBlocking {
        if (starter is ModernApplicationStarter) starter.start(arguments) else starter.main(arguments)
      }
    }
    catch (e: Throwable) {
      Logger.getInstance(Main::class.java).error("${starter.javaClass.name} failed to start", e)
      exitProcess(1)
    }
    runBlocking { app.coroutineScope.coroutineContext.job.join() }
  }
}

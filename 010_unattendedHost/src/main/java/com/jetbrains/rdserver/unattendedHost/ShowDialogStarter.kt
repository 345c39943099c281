package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.ModernApplicationStarter

/** The host's "showDialog" command: opens the dialog its argument names (see processExternalCommandLineBlock). */
class ShowDialogStarter : ModernApplicationStarter() {
  override val commandName: String get() = "showDialog"

  /** Action ids run through [invokeAction], oldest first. */
  val invokedActions: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  fun invokeAction(actionId: String) {
    invokedActions.add(actionId)
  }

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    processExternalCommandLineBlock(args.getOrNull(1))
}

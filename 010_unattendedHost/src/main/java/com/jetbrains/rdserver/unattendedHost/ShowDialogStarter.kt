package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ModernApplicationStarter

/** The host's "showDialog" command: opens the dialog its argument names (see processExternalCommandLineBlock). */
class ShowDialogStarter : ModernApplicationStarter() {
  override val commandName: String get() = "showDialog"

  /** Runs the action registered under [actionId]. */
  fun invokeAction(actionId: String) {
    val actionManager = ActionManager.getInstance()
    val action = actionManager.getAction(actionId) ?: throw IllegalArgumentException("No action is registered as $actionId")
    actionManager.tryToExecute(action, null, commandName)
  }

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    processExternalCommandLineBlock(args.getOrNull(1))
}

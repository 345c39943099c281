// Stand-in for the host platform's CommandProcessor (com.intellij.openapi.command): the command being run.
package com.intellij.openapi.command

open class CommandProcessor {
  @Volatile
  var currentCommandName: String? = null

  @Volatile
  var isUndoTransparentActionInProgress: Boolean = false

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic
    fun getInstance(): CommandProcessor = instance
  }
}

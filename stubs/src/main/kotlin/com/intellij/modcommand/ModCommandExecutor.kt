// Stand-in for the host platform's ModCommandExecutor (com.intellij.modcommand): carries out ModCommands.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor

interface ModCommandExecutor {
  sealed interface BatchExecutionResult
  enum class Result : BatchExecutionResult { SUCCESS, NOTHING }
  data class Error(val message: String) : BatchExecutionResult

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}

// Stand-in for the host platform's UndoableAction (com.intellij.openapi.command.undo): one undoable step.
package com.intellij.openapi.command.undo

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference?>?
  val isGlobal: Boolean
  fun undo()
  fun redo()
}

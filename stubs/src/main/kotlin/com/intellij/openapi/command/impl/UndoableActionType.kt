// Stand-in for the host platform's UndoableActionType (com.intellij.openapi.command.impl).
package com.intellij.openapi.command.impl

enum class UndoableActionType { START_MARK, FINISH_MARK, EDITOR_CHANGE, NON_UNDOABLE, OTHER }

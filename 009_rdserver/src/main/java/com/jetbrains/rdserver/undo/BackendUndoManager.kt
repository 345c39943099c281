package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The backend's undo manager: it tells the spy of commands and steps so they are mirrored to the clients. */
class BackendUndoManager(private val project: Project) : UndoManager() {
  private val spy by lazy { BackendUndoSpy(project) }

  @Volatile
  override var isUndoInProgress: Boolean = false
    private set

  @Volatile
  override var isRedoInProgress: Boolean = false
    private set

  @Volatile
  private var frontendRequests = 0

  fun isFrontendRequestProcessing(): Boolean = frontendRequests > 0

  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)

  fun commandStarted(policy: UndoConfirmationPolicy) = spy.commandStarted(project, policy)

  fun commandFinished(name: String?, groupId: Any?, isTransparent: Boolean) = spy.commandFinished(project, name, groupId, isTransparent)

  fun undoableActionAdded(action: UndoableAction, type: UndoableActionType) = spy.undoableActionAdded(project, action, type)

  /** Undoes (or redoes) [action] for [editor]; a request from the client is not mirrored back to it. */
  fun undoOrRedo(action: UndoableAction, editor: FileEditor?, isUndo: Boolean, fromFrontend: Boolean) {
    if (fromFrontend) frontendRequests++
    if (isUndo) isUndoInProgress = true else isRedoInProgress = true
    try {
      if (isUndo) action.undo() else action.redo()
      spy.undoRedoPerformed(project, editor, isUndo)
    }
    finally {
      isUndoInProgress = false
      isRedoInProgress = false
      if (fromFrontend) frontendRequests--
    }
  }
}

package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of the editors shown to that client, each under a text control id. */
class BackendEditorHost {
  /** Keeps [editor] in step with the client's text control [id] through the client's patch engine. */
  class EditorSynchronizer(val editor: Editor, val id: TextControlId, private val engine: PatchEngine) {
    fun sendInitialCaretState() {
      engine.currentChangeScope.pushChange(RdCaretItem(id, editor.caretModel.offset))
    }
  }

  private val controls = ConcurrentHashMap<Editor, TextControlId>()
  private val synchronizers = ConcurrentHashMap<TextControlId, EditorSynchronizer>()

  fun bind(editor: Editor, id: TextControlId, engine: PatchEngine) {
    controls[editor] = id
    synchronizers[id] = EditorSynchronizer(editor, id, engine)
  }

  fun tryGetSynchronizer(id: TextControlId): EditorSynchronizer? = synchronizers[id]

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = synchronizers[id]?.editor

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      getInstance(session).controls[editor]
  }
}

package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** The backend editors a client's text controls stand for. */
class BackendEditorHost {
  private val editors = ConcurrentHashMap<TextControlId, Editor>()

  fun registerEditor(id: TextControlId, editor: Editor) { editors[id] = editor }

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = editors[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)!!

    /** The id of the text control [session]'s client shows [editor] in, null when the editor is not that client's. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      editor.textControlId?.takeIf { getInstance(session).tryGetOwnRemoteEditor(it) === editor }
  }
}

package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of the editors shown to that client, each under a text control id. */
class BackendEditorHost {
  private val controls = ConcurrentHashMap<Editor, TextControlId>()

  fun bind(editor: Editor, id: TextControlId) {
    controls[editor] = id
  }

  companion object {
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      session.service<BackendEditorHost>().controls[editor]
  }
}

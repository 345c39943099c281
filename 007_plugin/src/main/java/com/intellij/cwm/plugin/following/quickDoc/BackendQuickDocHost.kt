package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import java.util.concurrent.ConcurrentHashMap

/** Quick documentation shown in one remote client: the open doc sessions by id. */
class BackendQuickDocHost(val session: ClientProjectSession) {
  /** What a doc session shows: the element (null: the one at the caret) of [file] in [editor]. */
  data class DocRequest(val editor: Editor, val file: PsiFile, val element: PsiElement?, val documentation: String?)

  val openSessions: MutableMap<Int, DocRequest> = ConcurrentHashMap()

  fun fetchDocumentation(editor: Editor, file: PsiFile, sessionId: Int) {
    openSessions[sessionId] = DocRequest(editor, file, null, null)
  }

  fun fetchDocumentation(editor: Editor, file: PsiFile, element: PsiElement, documentation: String?, sessionId: Int) {
    openSessions[sessionId] = DocRequest(editor, file, element, documentation)
  }

  fun closeDocSession(sessionId: Int) {
    openSessions.remove(sessionId)
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendQuickDocHost = session.service()
  }
}

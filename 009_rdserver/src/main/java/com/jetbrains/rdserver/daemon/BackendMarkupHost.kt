package com.jetbrains.rdserver.daemon

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of what sends markup to the client: one contributor per document in a project, one per editor. */
class BackendMarkupHost {
  /** Sends the markup of one document or editor to the client. */
  fun interface MarkupContributor {
    /** Sends again the whole markup the client should hold, e.g. after the client reloaded the text. */
    fun recoverMarkupState()
  }

  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, MarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, MarkupContributor>()

  /** Registers [contributor] until [parentDisposable] is disposed. */
  fun register(document: Document, project: Project, contributor: MarkupContributor, parentDisposable: Disposable) {
    documentContributors[document to project] = contributor
    Disposer.register(parentDisposable) { documentContributors.remove(document to project, contributor) }
  }

  /** Registers [contributor] until [parentDisposable] is disposed. */
  fun register(editor: Editor, contributor: MarkupContributor, parentDisposable: Disposable) {
    editorContributors[editor] = contributor
    Disposer.register(parentDisposable) { editorContributors.remove(editor, contributor) }
  }

  fun getContributor(document: Document, project: Project): MarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): MarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}

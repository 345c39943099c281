package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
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

  fun register(document: Document, project: Project, contributor: MarkupContributor) {
    documentContributors[document to project] = contributor
  }

  fun register(editor: Editor, contributor: MarkupContributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): MarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): MarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}

package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of the documents synchronised with that client. */
class BackendDocumentHost {
  /** A document kept in step with the client under [documentId]. */
  class DocumentSynchronizer(val document: Document, val documentId: String?)

  private val synchronizers = ConcurrentHashMap<Document, DocumentSynchronizer>()

  fun synchronize(document: Document, documentId: String): DocumentSynchronizer =
    DocumentSynchronizer(document, documentId).also { synchronizers[document] = it }

  fun tryGetSynchronizer(document: Document): DocumentSynchronizer? = synchronizers[document]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.requests.PatchEngine
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of the documents synchronised with that client. */
class BackendDocumentHost {
  private val synchronizers = ConcurrentHashMap<Document, PatchEngineDocumentSynchronizer>()

  fun synchronize(document: Document, documentId: String, engine: PatchEngine): PatchEngineDocumentSynchronizer =
    PatchEngineDocumentSynchronizer(document, documentId, engine).also { synchronizers[document] = it }

  fun tryGetSynchronizer(document: Document): PatchEngineDocumentSynchronizer? = synchronizers[document]

  /** The synchronizer of the document the client knows as [documentId]. */
  fun tryGetSynchronizer(documentId: String): PatchEngineDocumentSynchronizer? =
    synchronizers.values.firstOrNull { it.documentId == documentId }

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

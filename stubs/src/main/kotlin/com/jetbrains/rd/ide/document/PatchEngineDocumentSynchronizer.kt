// Stand-in for the IDE rd integration's PatchEngineDocumentSynchronizer (com.jetbrains.rd.ide.document): keeps one
// document in step with a client through the client's patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentTextItem
import com.jetbrains.rd.ide.requests.PatchEngine

open class PatchEngineDocumentSynchronizer(val document: Document, val documentId: String?, private val engine: PatchEngine) {
  /** Puts the document's whole text into the engine's current patch. */
  fun sendInitialTextChange() {
    engine.currentChangeScope.pushChange(RdDocumentTextItem(documentId, document.text))
  }
}

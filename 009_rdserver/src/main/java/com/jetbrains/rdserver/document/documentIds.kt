package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer

/** The synchronizer of the document [session]'s client knows under this id, null when that client has no such document. */
fun String.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).tryGetSynchronizer(this)

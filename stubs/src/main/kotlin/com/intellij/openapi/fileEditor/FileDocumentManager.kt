// Stand-in for the host platform's FileDocumentManager (com.intellij.openapi.fileEditor): the file of a document, as registered.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import java.util.Collections
import java.util.WeakHashMap

open class FileDocumentManager {
  private val files = Collections.synchronizedMap(WeakHashMap<Document, VirtualFile>())

  fun register(document: Document, file: VirtualFile) { files[document] = file }

  open fun getFile(document: Document): VirtualFile? = files[document]

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}

// Stand-in for the host platform's PsiDocumentManager (com.intellij.psi): the parsed file of a document, as registered.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap

open class PsiDocumentManager {
  private val files = Collections.synchronizedMap(WeakHashMap<Document, PsiFile>())

  fun registerPsiFile(document: Document, file: PsiFile) { files[document] = file }

  open fun getPsiFile(document: Document): PsiFile? = files[document]

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiDocumentManager = project.getService(PsiDocumentManager::class.java)!!
  }
}

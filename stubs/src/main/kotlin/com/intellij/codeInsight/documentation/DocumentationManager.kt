// Stand-in for the host platform's DocumentationManager (com.intellij.codeInsight.documentation): shows quick
// documentation in the local editor; the stand-in records what it was asked to show.
package com.intellij.codeInsight.documentation

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.ActionCallback
import com.intellij.psi.PsiElement
import com.intellij.ui.popup.PopupUpdateProcessor
import java.util.concurrent.CompletableFuture

open class DocumentationManager(val project: Project) {
  /** Collects the element a documentation link points to. */
  interface DocumentationCollector {
    fun getElement(onlyOriginal: Boolean): PsiElement?
  }

  /** The editor documentation is shown for. */
  var editor: Editor? = null

  /** The local documentation popup, if one is open. */
  var docInfoHint: JBPopup? = null

  /** Elements shown locally, oldest first. */
  val shownElements: MutableList<PsiElement?> = mutableListOf()

  open fun cancelAndFetchDocInfoByLink(component: DocumentationComponent, provider: DocumentationCollector): ActionCallback {
    shownElements += provider.getElement(false)
    return ActionCallback().setDone()
  }

  @Suppress("UNUSED_PARAMETER")
  open fun doShowJavaDocInfo(elementFuture: CompletableFuture<out PsiElement?>,
                             requestFocus: Boolean,
                             updateProcessor: PopupUpdateProcessor,
                             originalElement: PsiElement?,
                             closeCallback: Runnable?,
                             documentation: String?,
                             useStoredPopupSize: Boolean,
                             onAutoUpdate: Boolean) {
    shownElements += originalElement
  }

  @Suppress("UNUSED_PARAMETER")
  fun showJavaDocInfo(element: PsiElement, original: PsiElement?, requestFocus: Boolean, closeCallback: Runnable?) {
    shownElements += element
  }
}

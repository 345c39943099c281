package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Answers the client's quick documentation and hover requests for one project session. */
class BackendEditorMouseHoverPopupHost(
  val session: ClientProjectSession,
  private val targetsAt: (Editor, Int) -> DocumentationTarget?,
) {
  val project: Project get() = session.project

  /** Registers the model handlers. */
  fun bind() = QuickDocHostRegistration(this).invoke()

  suspend fun computeQuickDocElementInfo(scope: CoroutineScope, pointer: Pointer<out DocumentationTarget>,
                                         presentation: TargetPresentation): QuickDocElementInfo? {
    val target = pointer.dereference() ?: return null
    val html = when (val doc = target.computeDocumentation()) {
      is DocumentationResult.Documentation -> doc.html
      is DocumentationResult.Async -> doc.supplier()?.html
      null -> null
    }
    return QuickDocElementInfo(presentation.locationText ?: presentation.presentableText, null, html)
  }

  /** The documentation of the element at [offset]; links are followed in the client's context. */
  fun getQuickDocSession(localEditor: Editor, remoteEditor: TextControlId, offset: Int): QuickDocSession? {
    val target = targetsAt(localEditor, offset) ?: return null
    val html = documentationOf(target)?.html
    val session = QuickDocSession(QuickDocElementInfo(target.computePresentation().presentableText, null, html))
    val pointer = target.createPointer()
    session.fetchInfoByLink.set { lifetime, url ->
      val task = com.jetbrains.rd.framework.impl.RdTask<QuickDocElementInfo>()
      lifetime.coroutineScope.launch(ClientId.current.asContextElement()) {
        try {
          QuickDocLinkInClientContext(this@BackendEditorMouseHoverPopupHost, pointer, url)()
            ?.let { task.set(it) } ?: task.setError(IllegalArgumentException("cannot resolve $url"))
        }
        catch (e: Throwable) {
          task.setError(e)
        }
      }
      task
    }
    return session
  }

  @Suppress("UNUSED_PARAMETER")
  fun getHoverTooltip(editor: Editor, psiFile: PsiFile, offset: Int): HoverTooltip? {
    val target = targetsAt(editor, offset) ?: return null
    return documentationOf(target)?.let { HoverTooltip(it.html) }
  }

  /** The documentation of [target], waited for when it comes asynchronously. */
  private fun documentationOf(target: DocumentationTarget): DocumentationResult.Documentation? =
    when (val doc = target.computeDocumentation()) {
      is DocumentationResult.Documentation -> doc
      is DocumentationResult.Async -> runBlocking { doc.supplier() }
      null -> null
    }

  /** Quick documentation info of [target], computed in [scope]. */
  suspend fun computeInfo(scope: CoroutineScope, target: DocumentationTarget): QuickDocElementInfo? =
    QuickDocInfoComputation(this, target.createPointer(), target)(scope)
}

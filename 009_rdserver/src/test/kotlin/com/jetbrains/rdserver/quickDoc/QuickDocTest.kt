package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.documentation.impl.DocumentationLinkResolver
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import com.jetbrains.rdserver.requests.engine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.function.ThrowingSupplier
import java.awt.Color
import java.time.Duration
import javax.swing.Icon

class QuickDocTest {
  /** A target named [name] documented by [html]; with [ready], its documentation comes asynchronously once [ready] completes. */
  private class Target(private val name: String, private val html: String, private val ready: CompletableDeferred<Unit>? = null) : DocumentationTarget {
    override fun createPointer(): Pointer<out DocumentationTarget> = object : Pointer<Target> {
      override fun dereference() = this@Target
    }
    override fun computePresentation(): TargetPresentation = object : TargetPresentation {
      override val backgroundColor: Color? = null
      override val icon: Icon? = null
      override val presentableText: String = name
      override val presentableTextAttributes: TextAttributes? = null
      override val containerText: String? = null
      override val containerTextAttributes: TextAttributes? = null
      override val locationText: String? = null
      override val locationIcon: Icon? = null
    }
    override fun computeDocumentation() = if (ready == null) DocumentationResult.documentation(html)
      else DocumentationResult.asyncDocumentation { ready.await(); DocumentationResult.documentation(html) }
  }

  private val list = Target("List", "<p>An ordered collection</p>")
  private val map = Target("Map", "<p>Keys to values</p>")
  private val set = Target("Set", "<p>Distinct values</p>", CompletableDeferred(Unit))
  private val gate = CompletableDeferred<Unit>()
  private val queue = Target("Queue", "<p>First in, first out</p>", gate)

  private class File : PsiFile {
    override val virtualFile = VirtualFile("/doc/Main.kt")
    override val containingDirectory: PsiDirectory? = null
    override val isValid = true
  }

  @Test
  fun `a client's quick doc session gives the documentation at an offset and of the links followed from it`(): Unit = runBlocking {
    val project = Project("doc")
    val provider = DocumentationTargetProvider { _, offset -> when (offset) { 5 -> listOf(list); 7 -> listOf(set); else -> emptyList() } }
    val resolver = DocumentationLinkResolver { _, url -> mapOf("psi_element://Map" to map, "psi_element://Queue" to queue)[url] }
    DocumentationTargetProvider.EP_NAME.registerExtension(provider)
    DocumentationLinkResolver.EP_NAME.registerExtension(resolver)
    val session = startClientSession(project, "guest-doc")
    val editor = EditorImpl(DocumentImpl("List<String>"))
    PsiDocumentManager.getInstance(project).registerPsiFile(editor.document, File())
    BackendEditorHost.getInstance(session.appSession).bind(editor, TextControlId("e1"), session.appSession.engine)
    try {
      val model = session.solution.quickDocHostModel
      val docSession = model.startQuickDocSession.start(Lifetime.Eternal, SessionRequest(TextControlId("e1"), 5)).await()!!
      assertEquals(QuickDocElementInfo("List", null, "<p>An ordered collection</p>"), docSession.initialInfo)
      assertEquals(QuickDocElementInfo("Map", null, "<p>Keys to values</p>"),
                   docSession.fetchInfoByLink.start(Lifetime.Eternal, "psi_element://Map").await())
      // asynchronous documentation: at an offset, and of a link, whose handler returns before it is computed
      assertEquals(QuickDocElementInfo("Set", null, "<p>Distinct values</p>"),
                   model.startQuickDocSession.start(Lifetime.Eternal, SessionRequest(TextControlId("e1"), 7)).await()!!.initialInfo)
      val pending = assertTimeoutPreemptively(Duration.ofSeconds(5), ThrowingSupplier { docSession.fetchInfoByLink.start(Lifetime.Eternal, "psi_element://Queue") })
      gate.complete(Unit)
      assertEquals(QuickDocElementInfo("Queue", null, "<p>First in, first out</p>"), pending.await())
      // a link no resolver knows gives no documentation
      assertThrows<IllegalArgumentException> {
        runBlocking { docSession.fetchInfoByLink.start(Lifetime.Eternal, "psi_element://Nowhere").await() }
      }
      // no target at the offset: no session
      assertNull(model.startQuickDocSession.start(Lifetime.Eternal, SessionRequest(TextControlId("e1"), 0)).await())
    }
    finally {
      endClientSession(session)
      DocumentationTargetProvider.EP_NAME.unregisterExtension(provider)
      DocumentationLinkResolver.EP_NAME.unregisterExtension(resolver)
    }
  }
}

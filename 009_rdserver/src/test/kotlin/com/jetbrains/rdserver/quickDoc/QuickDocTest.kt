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
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.awt.Color
import javax.swing.Icon

class QuickDocTest {
  private class Target(private val name: String, private val html: String) : DocumentationTarget {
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
    override fun computeDocumentation() = DocumentationResult.documentation(html)
  }

  private val list = Target("List", "<p>An ordered collection</p>")
  private val map = Target("Map", "<p>Keys to values</p>")

  private class File : PsiFile {
    override val virtualFile = VirtualFile("/doc/Main.kt")
    override val containingDirectory: PsiDirectory? = null
    override val isValid = true
  }

  @Test
  fun `a client's quick doc session gives the documentation at an offset and of the links followed from it`(): Unit = runBlocking {
    val project = Project("doc")
    val provider = DocumentationTargetProvider { _, offset -> if (offset == 5) listOf(list) else emptyList() }
    val resolver = DocumentationLinkResolver { _, url -> if (url == "psi_element://Map") map else null }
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

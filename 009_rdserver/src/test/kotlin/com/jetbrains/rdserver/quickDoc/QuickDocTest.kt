package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.DocumentationLinkResolver
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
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
  private val host = BackendEditorMouseHoverPopupHost(
    ClientProjectSession(ClientAppSession(ClientId("guest-doc"), ClientType.GUEST), Project("doc"))) { _, offset ->
    if (offset == 5) list else null
  }

  @Test
  fun `quick doc of a target and of the links followed from it`(): Unit = runBlocking {
    assertEquals(QuickDocElementInfo("List", null, "<p>An ordered collection</p>"), host.computeInfo(this, list))

    val resolver = DocumentationLinkResolver { _, url -> if (url == "psi_element://Map") map else null }
    DocumentationLinkResolver.EP_NAME.registerExtension(resolver)
    try {
      val session = host.getQuickDocSession(EditorImpl(DocumentImpl("List<String>")), TextControlId("e1"), 5)!!
      assertEquals(QuickDocElementInfo("Map", null, "<p>Keys to values</p>"),
                   session.fetchInfoByLink.start(Lifetime.Eternal, "psi_element://Map").await())
      // a link no resolver knows gives no documentation
      assertThrows<IllegalArgumentException> {
        runBlocking { session.fetchInfoByLink.start(Lifetime.Eternal, "psi_element://Nowhere").await() }
      }
    }
    finally {
      DocumentationLinkResolver.EP_NAME.unregisterExtension(resolver)
    }
  }
}

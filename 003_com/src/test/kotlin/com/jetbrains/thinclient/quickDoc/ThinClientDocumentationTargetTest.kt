package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  @Test
  fun `documentation and link targets come from the backend session`() {
    val project = Project("doc")
    val requests = mutableListOf<SessionRequest>()
    val session = QuickDocSession(QuickDocElementInfo("Foo.kt", null, "<b>foo</b>"))
    session.fetchInfoByLink.set { _, link -> RdTask.fromResult(QuickDocElementInfo(link, null, "<i>bar</i>")) }
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { _, request ->
      requests.add(request)
      RdTask.fromResult(session)
    }
    try {
      val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project), TextControlId("editor"), 7)
      val html = runBlocking { (target.computeDocumentation() as DocumentationResult.Async).supplier()?.html }
      assertEquals("<b>foo</b>", html)
      assertEquals(listOf(SessionRequest(TextControlId("editor"), 7)), requests)
      assertEquals("Foo.kt", target.computePresentation().locationText)

      val linked = runBlocking { target.resolveLink("psi://bar") }!!.target as ThinClientDocumentationTarget
      val linkedHtml = runBlocking { (linked.computeDocumentation() as DocumentationResult.Async).supplier()?.html }
      assertEquals("<i>bar</i>", linkedHtml)
      assertEquals(1, requests.size)
    }
    finally {
      Disposer.dispose(project)
    }
  }
}

package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.codeInsight.documentation.DocumentationManager
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.ui.popup.PopupUpdateProcessor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture

class BackendDocumentationManagerTest {
  @Test
  fun `the project's documentation manager is the backend's and shows the host's documentation locally`() {
    val project = Project("doc")
    val manager = project.getService(DocumentationManager::class.java) as BackendDocumentationManager
    val element = object : PsiElement {
      override val containingFile: PsiFile? = null
    }
    manager.showJavaDocInfoFor(ClientProjectSession(ClientAppSession(ClientId.localId, ClientType.LOCAL), project), element, 1)
    assertEquals(listOf(element), manager.shownElements)
  }

  @Test
  fun `documentation asked for without an editor is still shown locally`() {
    val manager = Project("doc").getService(DocumentationManager::class.java) as BackendDocumentationManager
    val element = object : PsiElement {
      override val containingFile: PsiFile? = null
    }
    manager.doShowJavaDocInfo(CompletableFuture.completedFuture(element), false, object : PopupUpdateProcessor() {}, element, null, null,
                              false, false)
    assertEquals(listOf(element), manager.shownElements)
  }
}

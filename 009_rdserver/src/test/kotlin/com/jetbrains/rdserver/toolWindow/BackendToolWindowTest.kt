package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendToolWindowTest {
  private val project = Project("demo")
  // the project's tool window manager is the backend's, as the backend declares it
  private val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
  private val lifetime = LifetimeDefinition()

  private class CountingFactory : ToolWindowFactory {
    var contentsCreated = 0
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      contentsCreated++
    }
  }

  private fun session(id: String) = ClientProjectSession(ClientAppSession(ClientId(id), ClientType.GUEST), project)

  @AfterEach
  fun tearDown() = lifetime.terminate()

  @Test
  fun `tool window calls drive the client's model and content is made once`() {
    val factory = CountingFactory()
    val model = BeToolWindow(label("Structure"))
    val toolWindow = manager.registerToolWindow("Structure", session("guest-1"), model, factory, lifetime)
    assertFalse(toolWindow.isVisible)

    toolWindow.show(null)
    assertEquals(BeToolWindowState.Visible, model.state.value)
    assertTrue(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)

    toolWindow.activate(null, true, false)
    assertTrue(toolWindow.isActive)
    assertEquals(1, factory.contentsCreated)
    assertEquals("Structure", toolWindow.stripeTitle)

    toolWindow.hide(null)
    assertEquals(BeToolWindowState.Hidden, model.state.value)
    assertFalse(toolWindow.isVisible)
  }

  @Test
  fun `an unavailable tool window is hidden and each client keeps its own state`() {
    val firstModel = BeToolWindow(label("Run"))
    val secondModel = BeToolWindow(label("Run"))
    val first = manager.registerToolWindow("Run", session("guest-1"), firstModel, CountingFactory(), lifetime)
    val second = manager.registerToolWindow("Run", session("guest-2"), secondModel, CountingFactory(), lifetime)
    first.show(null)
    second.show(null)

    // tool window calls come from code running for the tool window's client
    ClientId.withClientId(ClientId("guest-1")) { first.setAvailable(false) }
    assertFalse(first.isAvailable)
    assertEquals(BeToolWindowState.Hidden, firstModel.state.value)
    assertEquals(BeToolWindowState.Visible, secondModel.state.value)

    first.activate(null, true, false)
    assertFalse(first.isActive)
  }
}

package com.jetbrains.thinclient.actions.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.currentSession
import com.intellij.openapi.util.Disposer
import com.intellij.platform.split.connection.P.f
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.isConnected
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.diagnostics.ThinClientConnectionState
import com.intellij.platform.split.connection.L.L.L
import com.intellij.platform.split.connection.L.w
import com.intellij.platform.split.connection.P.C
import com.intellij.platform.split.connection.P.H
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.milliseconds

class GuestDropConnectionActionsTest {
  private val transport = H("wire", "guest", ClientId("guest")).also { w.n.P().transport = it }

  @AfterEach
  fun tearDown() {
    w.n.P().transport = null
  }

  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.nanoTime() + 5_000_000_000L
    while (!condition() && System.nanoTime() < deadline) Thread.sleep(5)
  }

  @Test
  fun `the declared drop action shows while the wire is up and drops it, and the client counts as disconnected`() {
    System.setProperty("idea.is.internal", "true")
    val manager = ActionManager.getInstance()
    val drop = manager.getAction("GuestDropConnectionInternalAction")!!
    val dropLater = manager.getAction("GuestDropConnectionWithDelayInternalAction")!!
    val heard = mutableListOf<ClientAppSession>()
    val listening = Disposer.newDisposable()
    application.messageBus.connect(listening).subscribe(ClientSessionListener.TOPIC, object : ClientSessionListener {
      override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) { heard.add(session) }
    })

    transport.state.value = f
    assertTrue(ThinClientConnectionState.isConnected())
    assertEquals(listOf(application.currentSession), heard)
    val event = AnActionEvent("test")
    dropLater.update(event)
    assertTrue(event.presentation.isVisible)

    assertTrue(manager.tryToExecute(drop, null, "test"))
    assertEquals(C, transport.state.value)
    assertFalse(ThinClientConnectionState.isConnected())
    assertFalse(isConnected(application.currentSession).value)
    System.clearProperty("idea.is.internal")
    Disposer.dispose(listening)
  }

  @Test
  fun `the transport is dropped after the delay`() {
    GuestDropConnectionWithDelayInternalAction.dropConnectionWithDelay(20.milliseconds)
    waitFor { transport.state.value == C }
    assertEquals(C, transport.state.value)
  }

  @Test
  fun `reconnection stays disabled for the duration and is re-enabled afterwards`() {
    GuestDropConnectionForShortTimeInternalAction.disableConnectionForSpecifiedDuration(300.milliseconds)
    waitFor { transport.state.value == C }
    assertTrue(L.r.disabled)
    waitFor { !L.r.disabled }
    assertFalse(L.r.disabled)
  }
}

package com.jetbrains.thinclient.actions.connection

import com.intellij.codeWithMe.ClientId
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

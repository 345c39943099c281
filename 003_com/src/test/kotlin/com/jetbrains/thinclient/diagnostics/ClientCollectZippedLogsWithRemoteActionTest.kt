package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.zip.ZipFile

class ClientCollectZippedLogsWithRemoteActionTest {
  private val action = ClientCollectZippedLogsWithRemoteAction()

  @AfterEach
  fun tearDown() {
    ThinClientConnectionState.connected = false
    System.clearProperty("idea.log.path")
  }

  @Test
  fun `while connected only the host menu shows the preview icon`() {
    ThinClientConnectionState.connected = true
    val elsewhere = AnActionEvent("MainMenu")
    action.update(elsewhere)
    assertNull(elsewhere.presentation.icon)
    val hostMenu = AnActionEvent(UnattendedHostMenuLabelAction.ACTION_PLACE)
    action.update(hostMenu)
    assertEquals(AllIcons.Actions.Preview, hostMenu.presentation.icon)
  }

  @Test
  fun `client logs are zipped`() {
    val logDir = Files.createTempDirectory("logs")
    Files.writeString(Files.createDirectories(logDir.resolve("session")).resolve("idea.log"), "line")
    System.setProperty("idea.log.path", logDir.toString())
    val zip = runBlocking { action.collectLogs(null, true) }!!
    ZipFile(zip).use { assertTrue(it.getEntry("session/idea.log") != null) }
    assertNull(runBlocking { action.collectLogs(null, false) })
  }
}

package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.project.Project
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
  fun `the declared action zips the client logs and the log providers' files for the event's project`() {
    val logDir = Files.createTempDirectory("logs")
    Files.writeString(Files.createDirectories(logDir.resolve("session")).resolve("idea.log"), "line")
    System.setProperty("idea.log.path", logDir.toString())
    val extra = Files.createTempDirectory("extra").also { Files.writeString(it.resolve("host.log"), "line") }
    val asked = mutableListOf<Project?>()
    val provider = object : LogProvider {
      override fun getAdditionalLogFiles(project: Project?) = listOf(LogProvider.LogsEntry("remote", listOf(extra))).also { asked.add(project) }
    }
    LogProvider.EP_NAME.registerExtension(provider)
    val project = Project("logs")
    try {
      val declared = ActionManager.getInstance().getAction("ClientCollectZippedLogsWithRemoteAction") as ClientCollectZippedLogsWithRemoteAction
      declared.actionPerformed(AnActionEvent("test", dataContext = SimpleDataContext.getProjectContext(project)))
      ZipFile(declared.lastCollected!!).use {
        assertTrue(it.getEntry("session/idea.log") != null)
        assertTrue(it.getEntry("remote/${extra.fileName}/host.log") != null)
      }
      assertEquals(listOf<Project?>(project), asked)
    }
    finally {
      LogProvider.EP_NAME.unregisterExtension(provider)
    }
    assertNull(runBlocking { action.collectLogs(null, false) })
  }
}

package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.concurrent.thread

class BackendStartTest {
  @AfterEach
  fun clear() {
    System.clearProperty("rdserver.recent.port")
    System.clearProperty("idea.remote.dev.host")
  }

  @Test
  fun `the start opens the project directory it is given and the status listener tracks it`(@TempDir dir: Path) {
    System.setProperty("rdserver.recent.port", "5990")
    System.setProperty("idea.remote.dev.host", "true")
    val launcher = thread { Main.main(arrayOf(dir.toString())) }
    val deadline = System.currentTimeMillis() + 10_000
    while (dir.toString() !in UnattendedHostRecentTrackingHelper.trackedProjects && System.currentTimeMillis() < deadline) {
      Thread.sleep(20)
    }
    assertTrue(dir.toString() in UnattendedHostRecentTrackingHelper.trackedProjects)
    assertTrue(ProjectManager.getInstance().getOpenProjects().any { it.basePath == dir.toString() })
    ApplicationManager.getApplication().exit(false, true, false)
    launcher.join(10_000)
    assertTrue(!launcher.isAlive, "the launcher ends with the application")
  }

  @Test
  fun `a starter is found by its command name though another declared starter cannot initialise`() {
    assertInstanceOf(ShowDialogStarter::class.java, ApplicationStarter.findStarter("showDialog"))
  }
}

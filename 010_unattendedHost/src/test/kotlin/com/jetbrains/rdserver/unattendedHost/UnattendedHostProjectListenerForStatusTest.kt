package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostProjectListenerForStatus
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnattendedHostProjectListenerForStatusTest {
  @AfterEach
  fun clear() {
    System.clearProperty("rdserver.recent.port")
    System.clearProperty("idea.remote.dev.host")
  }

  @Test
  fun `a remote-dev host with recent port data tracks the opened project until it closes`() = runBlocking {
    val project = Project("demo", "/work/demo")
    UnattendedHostProjectListenerForStatus().execute(project)
    assertFalse("/work/demo" in UnattendedHostRecentTrackingHelper.trackedProjects, "no port data: nothing tracked")

    System.setProperty("rdserver.recent.port", "5990")
    System.setProperty("idea.remote.dev.host", "true")
    val job = launch { UnattendedHostProjectListenerForStatus().execute(project) }
    repeat(10) { yield() }
    assertTrue("/work/demo" in UnattendedHostRecentTrackingHelper.trackedProjects)
    job.cancel()
    job.join()
    assertFalse("/work/demo" in UnattendedHostRecentTrackingHelper.trackedProjects)
  }
}

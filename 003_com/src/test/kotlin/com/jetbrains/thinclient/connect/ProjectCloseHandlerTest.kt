package com.jetbrains.thinclient.connect

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.setRdProjectId
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ProjectCloseHandlerTest {
  @Test
  fun `a closing project bound to the backend leaves the registry, a local one is kept`() {
    val remote = Project("remote")
    val local = Project("local")
    ProjectRegistry.instance().register(ProjectSession(remote))
    ProjectRegistry.instance().register(ProjectSession(local))
    remote.setRdProjectId("42")

    ProjectCloseHandler().projectClosingBeforeSave(remote)
    ProjectCloseHandler().projectClosingBeforeSave(local)

    assertNull(ProjectRegistry.instance().get(remote))
    assertNotNull(ProjectRegistry.instance().get(local))
  }
}

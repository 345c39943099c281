package com.jetbrains.thinclient.connect

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.split.connection.P.H
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.setRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import com.jetbrains.thinclient.editors.ThinClientStartupActivity
import com.jetbrains.thinclient.protocol.ProjectSessions
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.URI
import java.nio.file.Files
import java.util.zip.ZipFile

class ProjectCloseHandlerTest {
  @Test
  fun `a project opened for a host is set up, gives its logs, and leaves the registry when it closes bound to the backend`() {
    System.setProperty("idea.log.path", Files.createTempDirectory("logs").also { Files.writeString(it.resolve("idea.log"), "line") }.toString())
    val lifetime = LifetimeDefinition()
    val host = ProjectHost(lifetime, H("wire", "guest", ClientId("guest")), ConnectionLink(URI("tcp://127.0.0.1:1")))
    try {
      val remote = runBlocking { ProjectSetup.open(host, Files.createTempDirectory("remote")) }!!.project
      val local = runBlocking { ProjectSetup.open(host, Files.createTempDirectory("local")) }!!.project
      assertSame(host, ProjectRegistry.instance().get(remote)!!.host)

      val logs = runBlocking { remote.ProjectSessions().codeWithMeDiagnosticsModel.getLogs.startSuspending(Unit) }!!
      val archive = runBlocking { remote.getService(ThinClientFileTransmission::class.java)!!.receiveFile(FileTransmissionRequest(logs.name, logs.uuid)) }!!
      ZipFile(archive).use { assertNotNull(it.getEntry("idea.log")) }

      val startup = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList.filterIsInstance<ThinClientStartupActivity>().single()
      val deadline = System.nanoTime() + 5_000_000_000L
      while (remote !in startup.notified && System.nanoTime() < deadline) Thread.sleep(5)
      assertTrue(remote in startup.notified)

      remote.setRdProjectId("42")
      assertTrue(ProjectManagerEx.getInstanceEx().closeAndDispose(remote))
      assertTrue(ProjectManagerEx.getInstanceEx().closeAndDispose(local))
      assertNull(ProjectRegistry.instance().get(remote))
      assertNotNull(ProjectRegistry.instance().get(local))
    }
    finally {
      lifetime.terminate()
      System.clearProperty("idea.log.path")
    }
  }
}

package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendFileStructureHostTest {
  private class Editor(override val name: String) : FileEditor

  @Test
  fun `a client's File Structure host follows the selected editor only while the tool window is shown`(): Unit = runBlocking {
    val session = startClientSession(Project("structure"), "guest-structure")
    val host = session.getService(BackendFileStructureHost::class.java)!!
    val main = Editor("Main.kt")
    val other = Editor("Other.kt")
    withTimeout(5000) {
      host.selectedEditorFlow.value = main
      host.toolWindowVisibleFlow.value = true
      host.followedEditor.first { it === main }
      host.selectedEditorFlow.value = other
      host.followedEditor.first { it === other }
      host.toolWindowVisibleFlow.value = false
      host.followedEditor.first { it == null }
      host.selectedEditorFlow.value = main
      kotlinx.coroutines.delay(50)
    }
    assertNull(host.followedEditor.value)
    endClientSession(session)
  }
}

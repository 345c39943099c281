package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendFileStructureHostTest {
  private class Editor(override val name: String) : FileEditor

  @Test
  fun `the selected editor is followed only while the tool window is shown`(): Unit = runBlocking {
    val host = BackendFileStructureHost()
    val observing = launch(Dispatchers.Unconfined) { host.observe() }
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
      yield()
    }
    assertNull(host.followedEditor.value)
    observing.cancel()
  }
}

package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/** Backend side of the client's File Structure tool window: while it is shown it follows the selected editor. */
class BackendFileStructureHost {
  val toolWindowVisibleFlow = MutableStateFlow(false)
  val selectedEditorFlow: MutableStateFlow<FileEditor?> = MutableStateFlow(null)

  private val followed = MutableStateFlow<FileEditor?>(null)
  val followedEditor: StateFlow<FileEditor?> get() = followed

  @Volatile
  var isToolWindowVisible: Boolean = false
    private set

  fun toolWindowStateChanged(isVisible: Boolean) {
    isToolWindowVisible = isVisible
    if (!isVisible) followed.value = null
  }

  internal fun follow(editor: FileEditor?) {
    followed.value = editor
  }

  /** Runs until cancelled: reacts to each visibility change of the tool window. */
  suspend fun observe() {
    toolWindowVisibleFlow.collectLatest(BackendFileStructureHostObserver(this))
  }
}

internal fun selectedEditorCollector(host: BackendFileStructureHost): suspend (FileEditor?) -> Unit = { editor -> host.follow(editor) }

package com.jetbrains.rdserver

import kotlinx.coroutines.flow.collectLatest

internal class BackendFileStructureHostObserver(private val host: BackendFileStructureHost) : suspend (Boolean) -> Unit {
  override suspend fun invoke(isVisible: Boolean) {
    host.toolWindowStateChanged(isVisible)

    if (!isVisible) return

    // Only follow editor selection while the tool window is visible
    host.selectedEditorFlow.collectLatest(selectedEditorCollector(host))
  }
}

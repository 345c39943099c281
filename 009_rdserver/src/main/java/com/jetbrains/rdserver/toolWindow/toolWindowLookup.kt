package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode

/** Chooses how a tool window reaches a client when its id and the session allow it. */
interface BackendViewModelExtractor {
  val toolWindowId: String
  val mode: ToolWindowExtractorMode

  fun isApplicable(session: ClientProjectSession): Boolean = true

  companion object {
    val EP_NAME: ExtensionPointName<BackendViewModelExtractor> = ExtensionPointName.create("com.jetbrains.rdserver.viewModelExtractor")
  }
}

internal fun findViewModelExtractor(id: String, session: ClientProjectSession): BackendViewModelExtractor? =
  BackendViewModelExtractor.EP_NAME.findFirstSafe { it.toolWindowId == id && it.isApplicable(session) }

/** The factory of the tool window [id] as the host's tool window extensions declare it. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  ToolWindowEP.EP_NAME.findFirstSafe { it.id == id }?.getToolWindowFactory()

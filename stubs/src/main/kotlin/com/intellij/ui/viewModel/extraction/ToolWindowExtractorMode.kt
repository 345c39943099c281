// Stand-in for the host platform's tool window extraction modes (com.intellij.ui.viewModel.extraction): how a tool window reaches a client.
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode(val isUnsupported: Boolean = false) {
  DISABLE, MIRROR, FALLBACK, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED(true)
}

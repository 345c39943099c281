// Stand-in for the host platform's tool window extraction extension (com.intellij.ui.viewModel.extraction): a mode for a tool window id.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName

open class ToolWindowExtractorEP(val id: String = "", val mode: ToolWindowExtractorMode = ToolWindowExtractorMode.DISABLE) {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName.create("com.intellij.toolWindowExtractor")
  }
}

// Stand-in for the host platform's ViewModelToolWindowFactory (com.intellij.ui.viewModel.extraction): a tool window built per client from a view model.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.wm.ToolWindowFactory

interface ViewModelToolWindowFactory : ToolWindowFactory

/*
 * When invoked, reports a model selection change for the outer binding through its publisher(),
 * passing the captured node, which may be null.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode

// Suspending lambda body used by BackendProjectViewPaneBinding.selectSuspending
internal class SelectSuspending6(private val outer: BackendProjectViewPaneBinding, private val modelNode: AbstractTreeNode<*>?) {
  suspend operator fun invoke() {
    outer.publisher().onModelSelectionChanged(outer, modelNode)
  }
}

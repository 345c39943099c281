/*
 * Navigates each captured project-view tree node in list order, passing along the navigation
 * request's focus flag; an empty list navigates nothing.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.writeIntentReadAction
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation

// Suspending lambda body used by BackendProjectViewPaneBinding.navigateSuspending
internal class NavigateSuspending3(private val modelNodes: List<AbstractTreeNode<*>>, private val navigationRequest: RdProjectViewNavigation) {
  suspend operator fun invoke() {
    // A single write-intent read action wraps the whole loop, so all nodes navigate inside one
    // block.
    writeIntentReadAction {
      for (modelNode in modelNodes) {
        modelNode.navigate(navigationRequest.requestFocus)
      }
    }
  }
}

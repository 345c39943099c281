package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** The client's project view selection, as node ids of the session's project view binding. */
class BackendProjectViewSelection(val nodeIds: List<Int>) {
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    session.getService(BackendProjectViewPaneBinding::class.java)?.getNodes(nodeIds).orEmpty()
}

/*
 * Captures a changed node, its leaf flag and its child list, then passes them unchanged to the
 * binding's background change handler.
 */
package com.jetbrains.rdserver.projectView

@Suppress("RemoveRedundantQualifierName", "UnusedImport", "RedundantVisibilityModifier", "USELESS_CAST", "UNCHECKED_CAST", "RedundantUnitReturnType", "COMPATIBILITY_WARNING", "PackageDirectoryMismatch", "FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
private class BackendProjectViewPaneBindingTreeNodesChanged1(
    val binding: BackendProjectViewPaneBinding,
    val node: Any?,
    val isLeaf: Boolean,
    val children: List<BackendProjectViewPaneBinding.ChildInfo>
) {
    /**
     * Must run inside a coroutine; it returns when the binding call does.
     */
    suspend fun invoke() {
        binding.treeNodesChangedBackground(node, isLeaf, children)
    }
}

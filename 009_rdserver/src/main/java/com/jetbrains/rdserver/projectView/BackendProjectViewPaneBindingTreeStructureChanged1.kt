/*
 * Holds the root from a structure-change event and, when invoked, starts the binding's suspending
 * sync from that root.
 */
package com.jetbrains.rdserver.projectView

@Suppress("RemoveRedundantQualifierName", "UnusedImport", "RedundantVisibilityModifier", "USELESS_CAST", "UNCHECKED_CAST", "RedundantUnitReturnType", "COMPATIBILITY_WARNING", "PackageDirectoryMismatch", "FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
private class BackendProjectViewPaneBindingTreeStructureChanged1(
    val binding: BackendProjectViewPaneBinding,
    val root: Any?
) {
    suspend fun invoke() {
        // A null root throws NullPointerException here, before the binding is called.
        binding.startSyncingSuspending(root!!)
    }
}

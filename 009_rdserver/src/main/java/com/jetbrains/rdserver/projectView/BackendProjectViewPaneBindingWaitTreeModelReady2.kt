/*
 * Defines a suspend extension on CoroutineScope with an empty body, so invoking it returns at
 * once.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

@Suppress("RemoveRedundantQualifierName", "UnusedImport", "RedundantVisibilityModifier", "USELESS_CAST", "UNCHECKED_CAST", "RedundantUnitReturnType", "COMPATIBILITY_WARNING", "PackageDirectoryMismatch", "FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
private class BackendProjectViewPaneBindingWaitTreeModelReady2() {
    /**
     * Callers need both a scope receiver and a coroutine context.
     */
    suspend fun CoroutineScope.invoke() {
    }
}

/*
 * Wraps a suspend block so it runs on whichever coroutine scope is passed in.
 */
package com.jetbrains.thinclient.connect

import kotlinx.coroutines.CoroutineScope

internal class ScopedBlockRunner(val block: suspend CoroutineScope.() -> Nothing) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The block returns Nothing, so this call can only end by throwing.
        scope.block()
    }
}

/*
 * Replaces the executor's global retry timestamp with its incrementGeneration result, guarded by
 * the executor's retry-timestamp mutex.
 */
package com.jetbrains.rdserver.requests

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.sync.withLock

internal class BindWithModelHandler(
    private val executor: BackendAsyncRequestExecutor
) {
    suspend operator fun invoke(lifetime: Lifetime, unit: Unit) {
        // Holding the lock makes the read and write one step, so other coroutines using this mutex
        // cannot lose an update.
        executor.retryTimestampMutex.withLock {
            val current = executor.globalRetryTimestamp
            executor.globalRetryTimestamp = current.incrementGeneration()
        }
    }
}

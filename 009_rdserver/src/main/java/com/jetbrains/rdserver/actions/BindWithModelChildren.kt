/*
 * Returns getChildren's result for the request, or the host itself when ActionTimestampKey is not
 * active.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

private fun failNotInside(e: IllegalStateException): Nothing = throw e

internal suspend fun BackendAsyncActionHost.bindWithModelChildren(request: AsyncActionUpdateRequest): Any {
    // Without the guard the call is skipped
    if (!ActionTimestampKey.isActive()) return this

    val result = try {
        getChildren(request)
    } catch (e: IllegalStateException) {
        // Rethrows the same exception; the Nothing return type lets this branch fit the try
        // expression without a value.
        failNotInside(e)
    }

    return result
}

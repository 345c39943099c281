/*
 * Returns updateAction's result for the request, or the host itself when ActionTimestampKey
 * reports inactive.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

private fun failNotInside(e: IllegalStateException): Nothing = throw e

internal suspend fun BackendAsyncActionHost.bindWithModelUpdate(request: AsyncActionUpdateRequest): Any {
    // With the guard set the call is skipped
    if (ActionTimestampKey.isInactive()) return this

    // Only IllegalStateException is caught, and it is thrown again unchanged; other exceptions
    // pass straight through.
    val result = try {
        updateAction(request)
    } catch (e: IllegalStateException) {
        failNotInside(e)
    }

    return result
}

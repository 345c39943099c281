/*
 * Returns expandGroup's result for the request, or the host itself when ActionTimestampKey reports
 * inactive.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

private fun failNotInside(e: IllegalStateException): Nothing = throw e

internal suspend fun BackendAsyncActionHost.bindWithModelExpand(request: AsyncActionUpdateRequest): Any {
    // With the guard set the call is skipped
    if (ActionTimestampKey.isInactive()) return this

    val result = try {
        expandGroup(request)
    } catch (e: IllegalStateException) {
        // The caught exception propagates unchanged, so callers see the same IllegalStateException
        // object expandGroup threw.
        failNotInside(e)
    }

    return result
}

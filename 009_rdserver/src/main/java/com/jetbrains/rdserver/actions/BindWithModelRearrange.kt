/*
 * Returns rearrangeActions' result for the rearrange request, or the host itself when
 * ActionTimestampKey reports inactive.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

private fun failNotInside(e: IllegalStateException): Nothing = throw e

internal suspend fun BackendAsyncActionHost.bindWithModelRearrange(request: AsyncActionRearrangeRequest): Any {
    // With the guard set the call is skipped
    if (ActionTimestampKey.isInactive()) return this

    val result = try {
        rearrangeActions(request)
    } catch (e: IllegalStateException) {
        // Declared Nothing, so the catch branch needs no value; the caught exception is thrown
        // again as is.
        failNotInside(e)
    }

    return result
}

/*
 * Before a refresh, submits a refresh request through the session's async request executor.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.beforeRefresh() {
    // Returns without submitting anything when no frontend app session exists.
    val frontendAppSession = getFrontendAppSessionOrNull() ?: return
    FrontendAsyncRequestExecutor.getInstance(frontendAppSession).submitRequest(FrontendRefreshRequest())
}

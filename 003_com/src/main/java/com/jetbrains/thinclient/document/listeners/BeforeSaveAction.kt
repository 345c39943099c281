/*
 * Before a save, forwards a save-settings request to the session's async request executor,
 * carrying the task's force-saving-all-settings flag and the immediate-execution flag.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
  // Without a frontend app session, nothing is submitted.
  val frontendAppSession = getFrontendAppSessionOrNull() ?: return
  FrontendAsyncRequestExecutor.getInstance(frontendAppSession).submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
}

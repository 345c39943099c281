package com.jetbrains.thinclient.document

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.listeners.beforeRefresh
import com.jetbrains.thinclient.document.listeners.beforeSave
import com.jetbrains.thinclient.document.requests.RdSaveSettingsRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BeforeSaveAndRefreshTest {
  @Test
  fun `save and refresh are requested from the backend first, and nothing is sent without a backend`() = runBlocking {
    beforeRefresh()
    val session = ClientAppSession(ClientId("frontend"), ClientType.CONTROLLER)
    ClientSessionsManager.registerAppSession(session)
    try {
      beforeSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), forceExecuteImmediately = false)
      beforeRefresh()
      val sent = FrontendAsyncRequestExecutor.getInstance(session).sent
      assertEquals(2, sent.size)
      val save = sent[0] as RdSaveSettingsRequest
      assertTrue(save.forceSavingAllSettings && !save.forceExecuteImmediately)
      assertTrue(sent[1] is RdRefreshRequest)
    }
    finally {
      ClientSessionsManager.unregister(session)
    }
  }
}

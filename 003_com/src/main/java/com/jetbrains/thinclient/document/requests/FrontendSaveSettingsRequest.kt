package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

/** Asks the backend to save before the frontend saves; settings too when [forceSavingAllSettings]. */
class FrontendSaveSettingsRequest(
  val forceSavingAllSettings: Boolean,
  val forceExecuteImmediately: Boolean,
) : FrontendSimpleRequest() {
  override fun createModel(): RdRequest = RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)

  override fun debugDescription(): String =
    "forceSavingAllSettings=$forceSavingAllSettings, forceExecuteImmediately=$forceExecuteImmediately"
}

/** Save-all model carrying the settings flags of a [FrontendSaveSettingsRequest]. */
class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdSaveAllRequest()

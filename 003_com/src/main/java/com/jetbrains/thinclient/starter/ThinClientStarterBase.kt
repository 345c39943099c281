package com.jetbrains.thinclient.starter

/** Start-up of the thin client; [needsToStoreNewUiInStart] is set while the new-UI choice still has to be stored. */
open class ThinClientStarterBase {
  @Volatile
  var needsToStoreNewUiInStart: Boolean = false
}

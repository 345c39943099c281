package com.jetbrains.thinclient.starter

import com.intellij.ui.ExperimentalUI
import kotlinx.coroutines.CoroutineScope

internal class ConnectAndOpenProjectStep(private val starter: ThinClientStarterBase) {
  // Stores the current New UI setting, reapplies the default look and feel and clears the pending-store flag
  val block: suspend CoroutineScope.() -> Unit = {
    ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
    starter.needsToStoreNewUiInStart = false
  }
}

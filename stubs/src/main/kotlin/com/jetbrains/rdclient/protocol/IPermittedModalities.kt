// Stand-in for the frontend's modality permissions (com.jetbrains.rdclient.protocol): lets the protocol run under modal dialogs.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.components.service

open class IPermittedModalities {
  @Volatile
  var pumpAllowed: Boolean = false
    private set

  open fun allowPumpProtocolUnderCurrentModality() {
    pumpAllowed = true
  }

  companion object {
    fun getInstance(): IPermittedModalities = service()
  }
}

package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.LogFileData

/** The backend's side of one client's diagnostics. */
class BackendDiagnosticsHost {
  /** Set when the client can give its logs: asks it for its log archive, answered with the transmitted file. */
  @Volatile
  var logProducer: (suspend () -> LogFileData)? = null

  fun getLog(): (suspend () -> LogFileData)? = logProducer

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.getService(BackendDiagnosticsHost::class.java)!!
  }
}

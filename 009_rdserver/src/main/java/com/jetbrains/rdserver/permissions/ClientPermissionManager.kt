package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession

/** What a client may do: the local user and the controller may write files; a guest only when granted. */
class ClientPermissionManager(private val session: ClientSession) {
  @Volatile
  var fileWriteGranted: Boolean = false

  fun hasFileWriteAccess(): Boolean = session.isLocal || session.isController || fileWriteGranted

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager =
      session.appSession.getService(ClientPermissionManager::class.java)!!
  }
}

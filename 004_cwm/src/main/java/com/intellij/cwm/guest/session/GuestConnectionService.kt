package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.core.Connection
import com.jetbrains.rdserver.clients.ConnectionManager

/** The guests' connections to a project; a guest's session service starts when it connects and reports when it leaves. */
class GuestConnectionService {
  private val connections = ConnectionManager()

  fun connections(): ConnectionManager = connections

  fun guestConnected(session: ClientProjectSession, connection: Connection, info: ConnectionManager.ClientInfo) {
    connections.connected(session.clientId, connection, info)
    session.service<GuestSessionService>().startSession()
  }

  fun guestDisconnected(session: ClientProjectSession) {
    session.service<GuestSessionService>().reportSessionDuration()
  }

  companion object {
    fun getInstance(project: Project): GuestConnectionService = project.getService(GuestConnectionService::class.java)!!
  }
}

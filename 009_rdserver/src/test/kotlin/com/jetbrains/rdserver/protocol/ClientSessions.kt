package com.jetbrains.rdserver.protocol

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/**
 * Starts a client's session in [project] as the host does once it accepted the client: ClientSessionStartup cannot
 * initialise here, so this takes its step that starts the delivery of the session's messages.
 */
fun startClientSession(project: Project, appSession: RemoteAppSessionImpl): RemoteProjectSessionImpl {
  val session = RemoteProjectSessionImpl(appSession, project, Solution())
  ClientSessionsManager.registerAppSession(appSession)
  ClientSessionsManager.registerProjectSession(session)
  PerClientProtocolExtListenerManager().startDeliveringMessages(session, session.solution)
  return session
}

fun startClientSession(project: Project, id: String, protocol: IProtocol = IProtocol()): RemoteProjectSessionImpl =
  startClientSession(project, RemoteAppSessionImpl(ClientId(id), ClientType.GUEST, protocol))

fun endClientSession(session: RemoteProjectSessionImpl) {
  ClientSessionsManager.unregister(session)
  ClientSessionsManager.unregister(session.appSession)
  com.intellij.openapi.util.Disposer.dispose(session)
}

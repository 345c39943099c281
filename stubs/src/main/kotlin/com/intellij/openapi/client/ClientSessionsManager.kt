// Stand-in for the host platform's ClientSessionsManager (com.intellij.openapi.client): the registry of live client sessions.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  fun registerAppSession(session: ClientAppSession) { appSessions.add(session) }
  fun registerProjectSession(session: ClientProjectSession) { projectSessions.add(session) }
  fun unregister(session: ClientSession) { appSessions.remove(session); projectSessions.remove(session) }

  @JvmStatic
  fun allProjectSessions(): List<ClientProjectSession> = projectSessions.toList()

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId }

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { kind.matches(it.type) }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    projectSessions.firstOrNull { it.project === project && it.clientId == clientId }

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.filter { it.project === project && kind.matches(it.type) }
}

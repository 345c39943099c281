// Stand-in for the host platform's ClientSessionsUtil (com.intellij.openapi.client): the session of the current client.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

object ClientSessionsUtil {
  private val localAppSession by lazy { ClientAppSession(ClientId.localId, ClientType.LOCAL) }

  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: localAppSession

  private val localProjectSessions = java.util.concurrent.ConcurrentHashMap<Project, ClientProjectSession>()

  /** The current client's session in [project]; the host's own (local) client always has one, as in the host. */
  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current)
    ?: if (ClientId.current == ClientId.localId) localProjectSessions.computeIfAbsent(project) { ClientProjectSession(localAppSession, it) }
    else error("no session of ${ClientId.current} in $project")

  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach(action)
  }
}

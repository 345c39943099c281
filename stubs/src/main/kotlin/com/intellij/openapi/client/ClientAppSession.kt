// Stand-in for the host platform's ClientAppSession (com.intellij.openapi.client): a client's application-level session.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

open class ClientAppSession(clientId: ClientId, type: ClientType) : ClientSession(clientId, type) {
  open val projectSessions: List<ClientProjectSession>
    get() = ClientSessionsManager.allProjectSessions().filter { it.appSession === this }
}

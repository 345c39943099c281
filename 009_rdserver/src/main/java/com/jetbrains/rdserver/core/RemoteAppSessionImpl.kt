package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.intellij.platform.split.connection.core.Connection
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdserver.clients.ConnectionManager

/**
 * The application session of a remote client, bound to the protocol the client is reached through; a guest's session
 * also knows the [connection] the host accepted it on and what the client told about itself ([clientInfo]).
 */
open class RemoteAppSessionImpl(
  clientId: ClientId,
  type: ClientType,
  val protocol: IProtocol,
  val connection: Connection? = null,
  val clientInfo: ConnectionManager.ClientInfo? = null,
) : ClientAppSession(clientId, type)

package com.jetbrains.rdserver.clients

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.core.Connection
import com.intellij.platform.split.connection.core.model.client.ClientConnectionInfo
import java.util.concurrent.ConcurrentHashMap

/** The host's client connections: an endpoint a client and what each connected client told about itself. */
class ConnectionManager {
  private val endpoints = Endpoints()
  private val clientInfos = ConcurrentHashMap<ClientConnectionInfo, ClientInfo>()

  fun endpoints(): Endpoints = endpoints

  fun clientInfo(connection: ClientConnectionInfo): ClientInfo =
    clientInfos[connection] ?: throw IllegalStateException("no client info for $connection")

  fun connected(clientId: ClientId, connection: Connection, info: ClientInfo) {
    connection.clientConnection()?.let { clientInfos[it] = info }
    endpoints.byClient[clientId] = ClientEndpoint(connection)
  }

  fun disconnected(clientId: ClientId) {
    endpoints.byClient.remove(clientId)?.channel()?.connection()?.clientConnection()?.let { clientInfos.remove(it) }
  }

  class Endpoints {
    internal val byClient = ConcurrentHashMap<ClientId, ClientEndpoint>()

    fun endpointFor(clientId: ClientId): ClientEndpoint =
      byClient[clientId] ?: throw IllegalStateException("no endpoint for $clientId")
  }

  class ClientEndpoint(private val connection: Connection) {
    fun channel(): Channel = Channel()

    inner class Channel {
      fun connection(): Connection = connection
    }
  }

  class ClientInfo(private val anonymizedInstallId: String) {
    fun anonymizedInstallId(): String = anonymizedInstallId
  }
}

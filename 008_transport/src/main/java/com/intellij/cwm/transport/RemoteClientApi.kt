package com.intellij.cwm.transport

import com.jetbrains.codeWithMe.model.MessageRequest
import com.jetbrains.codeWithMe.model.MessageResponse
import com.jetbrains.codeWithMe.model.SessionRequest
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResponse
import com.jetbrains.codeWithMe.model.TransportType
import java.net.URI

/** The calls a client makes on the session server. */
interface RemoteClientApi {
  val uri: URI

  fun connect(transport: TransportType, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: TransportType, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: SessionRequest): SessionResponse

  fun sendMessage(request: MessageRequest): MessageResponse

  fun reconnect()

  fun exchangeToken(oneTimeToken: String): TokenExchangeResponse

  companion object {
    /** Opens a session on the server the [params] name; the session talks HTTP. */
    fun create(params: ConnectionParams): RemoteClientApi = HttpTransportSession(params)
  }
}

package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class DisconnectRequest(
  val secret: String,
  val token: String,
  val transport: TransportType,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: IdentifierValue? = null,
  val disconnectedUserSubject: IdentifierValue? = null,
)

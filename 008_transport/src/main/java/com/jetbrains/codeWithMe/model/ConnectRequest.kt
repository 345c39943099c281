package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class ConnectRequest(
  val secret: String,
  val token: String,
  val transport: TransportType,
  val connectionClientId: String,
  val connectedClientMoniker: IdentifierValue? = null,
  val connectedUserSubject: IdentifierValue? = null,
)

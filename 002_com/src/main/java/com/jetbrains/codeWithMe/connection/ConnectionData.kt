package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Connection data handed between peers: the connection and the build it needs. */
@Serializable
data class ConnectionData(val connection: ConnectionInfo2, val build: BuildInfo? = null)

object ConnectionDataSerializer : KSerializer<ConnectionData> by ConnectionData.serializer()

/** A message about a connection. */
@Serializable
data class ConnectionMessage(val connectionId: String, val text: String)

object ConnectionMessageSerializer : KSerializer<ConnectionMessage> by ConnectionMessage.serializer()

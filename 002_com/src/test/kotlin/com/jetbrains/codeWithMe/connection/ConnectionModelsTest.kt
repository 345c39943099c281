package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConnectionModelsTest {
  @Test
  fun `connection info and client profile round-trip through their serializers`() {
    val info = ConnectionInfo2("host", "id-1", ConnectionKind.RELAY, localEndpoint = Guard("tcp://localhost:1"),
                               remoteEndpoint = Guard("tcp://localhost:2"), encrypted = true,
                               capabilities = setOf(Capability("ping", "1")), properties = mapOf("a" to "b"))
    assertEquals(info, Json.decodeFromString(ConnectionInfo2.serializer(), Json.encodeToString(ConnectionInfo2.serializer(), info)))
    val profile = ClientProfile("guest", nickname = "g")
    assertEquals(profile, Json.decodeFromString(ClientProfile.serializer(), Json.encodeToString(ClientProfile.serializer(), profile)))
  }
}

// Stand-in for the frontend's session listener (com.jetbrains.rdclient.connection): told when an app session starts,
// through TOPIC on the application's message bus.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<ClientSessionListener> =
      com.intellij.util.messages.Topic.create("client session", ClientSessionListener::class.java)
  }
}

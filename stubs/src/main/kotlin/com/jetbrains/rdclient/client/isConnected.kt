// Stand-in for the frontend's connection state per session (com.jetbrains.rdclient.client).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.reactive.Property
import java.util.WeakHashMap

private val connected = WeakHashMap<ClientAppSession, Property<Boolean>>()

/** Whether [session] is connected to its backend; the protocol layer sets it. */
fun isConnected(session: ClientAppSession): Property<Boolean> = synchronized(connected) { connected.getOrPut(session) { Property(false) } }

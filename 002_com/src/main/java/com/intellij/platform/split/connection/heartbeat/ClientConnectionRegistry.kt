package com.intellij.platform.split.connection.heartbeat

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlin.time.Duration

/** The wires (client connections) of this side, by client. */
interface ClientConnectionRegistry {
  fun findWireEntry(clientId: ClientId): WireEntry?
  fun getWireEntries(): Collection<WireEntry>
  fun findTransportSession(clientId: ClientId): TransportSession?

  interface WireEntry {
    fun getConnection(): WireConnection
  }

  interface WireConnection {
    fun getWire(): Wire
  }

  interface Wire {
    val connected: IPropertyView<Boolean>
    fun getTransportSession(): TransportSession?
    fun getConnectionState(): IPropertyView<Any>
  }

  interface TransportSession {
    fun getDelayController(): DelayController
  }

  /** Holds back what the transport sends by a delay, to try the product over a slow connection. */
  interface DelayController {
    fun setDelay(delay: Duration)
  }
}

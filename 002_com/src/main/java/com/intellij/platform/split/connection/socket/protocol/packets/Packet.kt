package com.intellij.platform.split.connection.socket.protocol.packets

/** A packet of the connection handshake. */
interface Packet

/** Announces the connection parameters of a transport. */
class ConnectionPackets(val parameters: Map<String, String>) : Packet {
  object Factory {
    fun create(parameters: Map<String, String>): ConnectionPackets = ConnectionPackets(parameters.toMap())
  }

  override fun toString(): String = "ConnectionPackets($parameters)"
}

/** The peer's answer: whether it accepts the transport. */
class ReadinessFrame(private val ready: Boolean) : Packet {
  fun isReady(): Boolean = ready

  override fun toString(): String = "ReadinessFrame($ready)"
}

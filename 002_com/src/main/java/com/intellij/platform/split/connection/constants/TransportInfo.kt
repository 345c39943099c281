package com.intellij.platform.split.connection.constants

import com.intellij.platform.split.connection.socket.protocol.packets.Packet

/** A candidate transport: its packet channel, the parameters it announces and the resources to close. */
interface TransportInfo {
  val name: String

  fun setAttempt(attempt: Int)

  fun resources(): AutoCloseable

  fun connectionParameters(): Map<String, String>

  fun packetChannel(): PacketChannel
}

/** Packets in both directions of a transport. */
interface PacketChannel {
  fun send(packet: Packet)

  suspend fun receive(): Packet
}

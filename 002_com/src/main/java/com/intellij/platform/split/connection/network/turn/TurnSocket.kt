package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration

/** The UDP socket a [TurnClient] talks to its server through, and the channels bound on it. */
class TurnDatagramSocketWrapper(private val socket: DatagramSocket) : AutoCloseable {
  val peersByChannel: MutableMap<Char, TurnClient.ChannelInfo> = ConcurrentHashMap()

  val localAddress: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  fun sendRaw(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  /** Sends a request and reads packets until the response with [transactionId] arrives or [timeout] passes. */
  @Synchronized
  internal fun exchangeBlocking(bytes: ByteArray, address: InetSocketAddress, transactionId: ByteArray, timeout: Duration): Message? {
    sendRaw(bytes, address)
    val deadline = System.currentTimeMillis() + timeout.inWholeMilliseconds
    val buffer = ByteArray(1500)
    while (true) {
      val left = deadline - System.currentTimeMillis()
      if (left <= 0) return null
      socket.soTimeout = left.toInt()
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: SocketTimeoutException) {
        return null
      }
      val message = try { Message.decode(packet.data, 0, packet.length) } catch (e: Exception) { continue }
      if (message.transactionID.contentEquals(transactionId)) return message
      TurnClient.logger.debug("skipping packet of another transaction from ${packet.socketAddress}")
    }
  }

  override fun close() = socket.close()
}

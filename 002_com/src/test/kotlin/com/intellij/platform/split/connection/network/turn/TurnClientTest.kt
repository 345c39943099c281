package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread

class TurnClientTest {
  @Test
  fun `allocates, refreshes, permits and binds a channel against a loopback TURN server`() {
    val loopback = InetAddress.getLoopbackAddress()
    val server = DatagramSocket(0, loopback)
    val relayed = TransportAddress(loopback, 50000, Transport.UDP)
    val stack = StunStack()
    val responder = thread(isDaemon = true) {
      val buffer = ByteArray(1500)
      try {
        while (true) {
          val packet = DatagramPacket(buffer, buffer.size)
          server.receive(packet)
          val request = Message.decode(packet.data, 0, packet.length) as Request
          val response = when (request.messageType) {
            Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationResponse(
              request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP), relayed, 600)
            Message.REFRESH_REQUEST -> MessageFactory.createRefreshResponse(300)
            Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse()
            else -> MessageFactory.createChannelBindResponse()
          }
          response.transactionID = request.transactionID
          val bytes = response.encode(stack)
          server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
        }
      }
      catch (_: Exception) {
      }
    }
    val lifetime = LifetimeDefinition()
    try {
      val client = TurnClient(lifetime, server.localSocketAddress as InetSocketAddress)
      val peer = TransportAddress(loopback, 40000, Transport.UDP)
      runBlocking {
        assertEquals(relayed, client.allocate())
        client.refreshAllocation()
        client.createPermission(peer)
        client.channelBind(0x4000.toChar(), peer)
      }
      assertTrue(client.hasPermission(InetSocketAddress(loopback, 40000)))
      assertEquals(ChannelState.ACTIVE, client.socket.peersByChannel[0x4000.toChar()]!!.state.value)
    }
    finally {
      lifetime.terminate()
      server.close()
      responder.join(1000)
    }
  }
}

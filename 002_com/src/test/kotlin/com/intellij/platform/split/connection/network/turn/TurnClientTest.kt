package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.DataAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class TurnClientTest {
  private val loopback = InetAddress.getLoopbackAddress()
  private val relayed = TransportAddress(loopback, 50000, Transport.UDP)
  private val peer = TransportAddress(loopback, 40000, Transport.UDP)

  /**
   * A loopback TURN server: answers requests; with [realm] set, only those that carry a username and nonce. Channel data
   * and the data of Send indications go to the queue.
   */
  private fun withServer(realm: String?, block: (InetSocketAddress, LinkedBlockingQueue<ByteArray>) -> Unit) {
    val server = DatagramSocket(0, loopback)
    val data = LinkedBlockingQueue<ByteArray>()
    val stack = StunStack()
    val responder = thread(isDaemon = true) {
      val buffer = ByteArray(1500)
      try {
        while (true) {
          val packet = DatagramPacket(buffer, buffer.size)
          server.receive(packet)
          if (buffer[0] >= 0x40) {
            data.add(buffer.copyOf(packet.length))
            continue
          }
          val message = Message.decode(packet.data, 0, packet.length)
          if (message.messageType == Message.SEND_INDICATION) {
            data.add((message.getAttribute(Attribute.DATA) as DataAttribute).data)
            continue
          }
          val request = message as Request
          val authorized = realm == null || (request.containsAttribute(Attribute.USERNAME) && request.containsAttribute(Attribute.NONCE))
          val response = when {
            !authorized -> MessageFactory.createAllocationErrorResponse(401.toChar()).apply {
              putAttribute(AttributeFactory.createRealmAttribute(realm!!.toByteArray()))
              putAttribute(AttributeFactory.createNonceAttribute("n1".toByteArray()))
            }
            request.messageType == Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationResponse(
              request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP), relayed, 600)
            request.messageType == Message.REFRESH_REQUEST -> MessageFactory.createRefreshResponse(300)
            request.messageType == Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse()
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
    try {
      block(server.localSocketAddress as InetSocketAddress, data)
    }
    finally {
      server.close()
      responder.join(1000)
    }
  }

  @Test
  fun `allocates, refreshes, permits and binds a channel against a loopback TURN server`() = withServer(null) { address, _ ->
    val lifetime = LifetimeDefinition()
    try {
      val client = TurnClient(lifetime, address)
      runBlocking {
        assertEquals(relayed, client.allocate())
        client.refreshAllocation()
        client.createPermission(peer)
        client.channelBind(0x4000.toChar(), peer)
      }
      assertTrue(client.hasPermission(InetSocketAddress(loopback, 40000)))
      assertEquals(ChannelState.ACTIVE, client.socket.peersByChannel[0x4000.toChar()]!!.state.value)
      assertTrue(client.activeAllocationOrNull!!.expiresAtMillis > System.currentTimeMillis() + 200_000)
    }
    finally {
      lifetime.terminate()
    }
  }

  @Test
  fun `authenticates when asked, binds with the nonce and sends through the bound channel`() = withServer("test") { address, data ->
    val lifetime = LifetimeDefinition()
    try {
      val client = TurnClient(lifetime, address, credential = LongTermCredential("user", "secret"))
      runBlocking {
        assertEquals(relayed, client.allocate())
        client.channelBind(0x4001.toChar(), peer)
        client.refreshAllocation()
      }
      client.send(InetSocketAddress(loopback, 40000), byteArrayOf(1, 2, 3))
      assertArrayEquals(byteArrayOf(0x40, 0x01, 0, 3, 1, 2, 3, 0), data.poll(2, TimeUnit.SECONDS))
    }
    finally {
      lifetime.terminate()
    }
  }

  @Test
  fun `sends to a peer without a channel binding as a Send indication`() = withServer(null) { address, data ->
    val lifetime = LifetimeDefinition()
    try {
      val client = TurnClient(lifetime, address)
      runBlocking {
        client.allocate()
        client.createPermission(peer)
      }
      client.send(InetSocketAddress(loopback, 40000), byteArrayOf(4, 5, 6))
      assertArrayEquals(byteArrayOf(4, 5, 6), data.poll(2, TimeUnit.SECONDS))
    }
    finally {
      lifetime.terminate()
    }
  }
}

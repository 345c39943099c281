package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.RequestedTransportAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A TURN client (RFC 5766) over one UDP socket: allocates a relayed address, refreshes it, installs permissions,
 * binds channels and sends data through the relay. Requests wait for their response up to [requestTimeout].
 * When the server asks for authentication (401 with a realm and nonce), requests carry the long-term [credential].
 * Once allocated, a [KeepAliveThreadLoop] refreshes the allocation and the channel bindings every [keepAliveDelay].
 */
class TurnClient(
  private val lifetime: Lifetime,
  private val server: InetSocketAddress,
  internal val socket: TurnDatagramSocketWrapper = TurnDatagramSocketWrapper(DatagramSocket()),
  private val requestTimeout: Duration = 2.seconds,
  private val credential: LongTermCredential? = null,
  private val keepAliveDelay: Duration = 30.seconds,
) {
  private val stunStack = StunStack()
  internal val isKeepAliveThreadRunning = AtomicBoolean(false)
  private val permissions = ConcurrentHashMap<InetSocketAddress, Long>()
  private val keepAliveStarted = AtomicBoolean(false)

  /** The authenticated session once the server has asked for credentials. */
  @Volatile
  private var session: LongTermCredentialSession? = null

  @Volatile
  var activeAllocationOrNull: AllocationInfo? = null
    private set

  class AllocationInfo(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition) {
    @Volatile
    var expiresAtMillis: Long = 0

    /** A refresh is due once less than a minute (or half the time for short ones) is left. */
    val isRefreshRequired: Boolean
      get() = expiresAtMillis - System.currentTimeMillis() < 60_000L.coerceAtMost(remainingHalf)

    @Volatile
    internal var remainingHalf: Long = 0
  }

  class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
    val state = Property(ChannelState.PENDING)

    @Volatile
    var expiresAtMillis: Long = 0

    /** Bindings last 10 minutes; they are renewed when less than a minute is left. */
    val isRefreshRequired: Boolean get() = expiresAtMillis - System.currentTimeMillis() < 60_000

    fun updateChannelLifetimeFromNow() {
      expiresAtMillis = System.currentTimeMillis() + CHANNEL_LIFETIME_MILLIS
    }
  }

  init {
    lifetime.onTermination { socket.close() }
  }

  suspend fun allocate(): TransportAddress {
    val response = exchange(MessageFactory.createAllocateRequest(RequestedTransportAttribute.UDP, false))
    val realm = response.getAttribute(Attribute.REALM) as? RealmAttribute
    val nonce = response.getAttribute(Attribute.NONCE) as? NonceAttribute
    if (errorCodeOf(response) == UNAUTHORIZED && credential != null && realm != null && nonce != null) {
      session = LongTermCredentialSession(credential, realm.realm).also {
        it.setNonce(nonce.nonce)
        stunStack.credentialsManager.registerAuthority(it)
      }
      sendRequest(MessageFactory.createAllocateRequest(RequestedTransportAttribute.UDP, false), AllocateWithAuthTurnRequest(this))
    }
    else {
      checkSuccess(response, AllocateTurnRequest(this))
    }
    return activeAllocationOrNull!!.relayedAddress
  }

  suspend fun refreshAllocation() {
    val request = MessageFactory.createRefreshRequest(DEFAULT_LIFETIME_SECONDS)
    if (session == null) sendRequest(request) { TurnClientRefreshAllocationRequest(this)(it) }
    else sendRequest(request) { TurnClientRefreshWithNonceRequest(this)(it) }
  }

  suspend fun createPermission(peer: TransportAddress) {
    val request = MessageFactory.createCreatePermissionRequest(peer, newTransactionId())
    sendRequest(request, CreatePermissionRequest(this, peer))
  }

  suspend fun channelBind(channelNumber: Char, peer: TransportAddress) {
    val request = MessageFactory.createChannelBindRequest(channelNumber, peer, newTransactionId())
    sendRequest(request, if (session == null) ChannelBindRequest(this, channelNumber, peer)
                         else ChannelBindWithNonceRequest(this, channelNumber, peer))
  }

  /** Sends [data] to [peer] through the relay: on a bound channel as ChannelData, else as a Send indication. */
  fun send(peer: InetSocketAddress, data: ByteArray) {
    val channel = socket.peersByChannel.values.firstOrNull { it.peerAddress == peer && it.state.value == ChannelState.ACTIVE }
    val bytes = if (channel != null) {
      val padded = (data.size + 3) and 3.inv()
      java.nio.ByteBuffer.allocate(4 + padded).putChar(channel.channelNumber).putShort(data.size.toShort()).put(data).array()
    }
    else {
      val transactionId = newTransactionId()
      MessageFactory.createSendIndication(TransportAddress(peer, Transport.UDP), data, transactionId).apply { transactionID = transactionId }.encode(stunStack)
    }
    socket.sendRaw(bytes, server)
  }

  internal fun activateAllocationFromSuccessResponse(message: Message) {
    val relayed = TurnAttributeCollector.getRelayedAddress(message)
    val info = AllocationInfo(relayed, lifetime.createNested())
    activeAllocationOrNull?.lifetime?.terminate()
    activeAllocationOrNull = info
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
    if (keepAliveStarted.compareAndSet(false, true)) {
      val onFailure = CoroutineExceptionHandler { _, e -> logger.error("TURN keep-alive failed", e) }
      lifetime.coroutineScope.launch(onFailure) { KeepAliveThreadLoop(this@TurnClient, lifetime, keepAliveDelay).run() }
    }
  }

  internal fun updateAllocationLifetime(seconds: Int) {
    val info = activeAllocationOrNull ?: return
    if (seconds <= 0) {
      info.lifetime.terminate()
      activeAllocationOrNull = null
      return
    }
    info.remainingHalf = seconds * 500L
    info.expiresAtMillis = System.currentTimeMillis() + seconds * 1000L
  }

  internal fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    socket.peersByChannel.getOrPut(channelNumber) { ChannelInfo(channelNumber, InetSocketAddress(peerAddress.address, peerAddress.port)) }

  internal fun updatePeerPermissions(peer: TransportAddress) {
    permissions[InetSocketAddress(peer.address, peer.port)] = System.currentTimeMillis() + PERMISSION_LIFETIME_MILLIS
  }

  fun hasPermission(peer: InetSocketAddress): Boolean = (permissions[peer] ?: 0) > System.currentTimeMillis()

  /** Sends [request] (with the session's credentials, if any), waits for its response and hands a success to [onSuccess]. */
  private suspend fun sendRequest(request: Message, onSuccess: suspend (Message) -> Message): Message =
    checkSuccess(exchange(request), onSuccess)

  private suspend fun exchange(request: Message): Message {
    if (request.transactionID == null) request.transactionID = newTransactionId()
    session?.addAttributes(request as Request)
    val bytes = request.encode(stunStack)
    val responseFuture = CompletableFuture.supplyAsync {
      socket.exchangeBlocking(bytes, server, request.transactionID, requestTimeout) ?: throw TurnError("no response from $server")
    }
    return coroutineScope { TurnClientSendRequestResponse(responseFuture)(this) }
  }

  private suspend fun checkSuccess(response: Message, onSuccess: suspend (Message) -> Message): Message {
    if (response.messageType.code and 0x0110 == 0x0110) {
      val error = response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute
      throw TurnError("TURN error ${error?.errorCode?.toInt()}: ${error?.reasonPhrase}")
    }
    if (response !is Response || !response.isSuccessResponse) throw TurnError("unexpected response $response")
    return onSuccess(response)
  }

  private fun errorCodeOf(response: Message): Int? = (response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.toInt()

  private fun newTransactionId(): ByteArray = TransactionID.createNewTransactionID().bytes

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
    const val DEFAULT_LIFETIME_SECONDS = 600
    private const val UNAUTHORIZED = 401
    private const val CHANNEL_LIFETIME_MILLIS = 600_000L
    private const val PERMISSION_LIFETIME_MILLIS = 300_000L
  }
}

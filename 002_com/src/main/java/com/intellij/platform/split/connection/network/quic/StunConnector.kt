/*
 * Finds the external address of a UDP socket by sending STUN Binding Requests to STUN/TURN servers
 * and reading the mapped address from their replies. getStunnedAddress starts one maintenance
 * thread per server through maintainStunServerConnection, which registers a reply handler with
 * addStunPacketsHandler before it starts sending requests in a loop. The first reply from any
 * server completes a shared future. Every thread runs under a nested lifetime that
 * getStunnedAddress terminates on return, and termination joins the thread. Log texts and thread
 * names are stored encoded, decoded on first use by decryptString and cached per slot.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

internal object StunConnector {
  // Strings are kept encoded and decoded on first use.
  private val blobKeys = intArrayOf(123, 45, 28, 66, 7, 51, 52)
  /**
   * Filled once when the object is initialised. It must hold an entry for every slot that
   * decryptString is asked for.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Same 38 slots as encryptedStrings. A null slot means that text has not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(38)
  /**
   * Has 256 entries, indexed by the low byte of a stored string's first character. The chosen
   * value is subtracted from both starting keys in decryptString.
   */
  private val charShifts = intArrayOf(
    40, 240, 142, 121, 35, 25, 221, 219, 246, 224, 114, 170, 162, 151, 24, 116,
    45, 244, 81, 133, 191, 103, 143, 61, 39, 90, 157, 88, 243, 209, 55, 74,
    56, 149, 73, 168, 229, 222, 84, 177, 47, 26, 201, 186, 85, 193, 127, 64,
    236, 216, 76, 171, 212, 23, 32, 158, 128, 115, 93, 179, 12, 205, 5, 167,
    245, 112, 195, 44, 251, 182, 100, 49, 126, 29, 218, 70, 77, 11, 226, 0,
    31, 108, 196, 211, 124, 91, 38, 59, 66, 231, 3, 146, 131, 98, 9, 152,
    180, 94, 125, 13, 71, 223, 138, 36, 137, 41, 118, 113, 53, 166, 6, 60,
    132, 62, 8, 63, 51, 57, 144, 99, 208, 69, 232, 161, 16, 109, 188, 192,
    241, 14, 83, 78, 72, 28, 122, 10, 156, 21, 187, 52, 255, 160, 210, 2,
    185, 147, 252, 220, 135, 141, 27, 30, 42, 58, 22, 200, 203, 154, 7, 134,
    184, 54, 227, 163, 238, 65, 106, 119, 89, 1, 92, 129, 130, 228, 20, 79,
    150, 120, 230, 139, 46, 18, 175, 207, 176, 50, 86, 87, 110, 237, 181, 68,
    242, 43, 250, 67, 105, 37, 165, 254, 178, 95, 96, 197, 136, 248, 233, 173,
    104, 194, 239, 214, 155, 198, 202, 174, 17, 102, 140, 169, 172, 183, 235, 82,
    213, 75, 4, 249, 153, 148, 34, 234, 117, 101, 15, 199, 97, 225, 159, 107,
    33, 189, 253, 111, 206, 217, 190, 204, 145, 215, 48, 123, 19, 164, 80, 247,
  )
  private val logger = Logger.getInstance(javaClass)
  /**
   * Shared by every maintenance thread. It is used only to encode each thread's Binding Request
   * once.
   */
  private val stunStack = StunStack()

  /**
   * Keeps sending STUN Binding Requests to the server and calculates external address.
   *
   * @return Future with [java.net.InetSocketAddress] of the external address of [socket]
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    // toInt keeps only the low 32 bits of the Long literal.
    val key = 92165201137991L.toInt()
    val result = CompletableFuture<InetSocketAddress>()
    // The socket's local address is appended, so threads serving different sockets get different
    // names.
    val threadName = decryptString(501998100 + (-19896).toChar().code, -501998100 + -(-1058).toChar().code, key) + socket.localAddress

    // A daemon thread does not keep the JVM alive. The body runs until the lifetime ends or the
    // thread is interrupted.
    val thread = thread(isDaemon = true, name = threadName) {
      val threadKey = 85361340675459L.toInt()
      try {
        logger.info(decryptString(1134410850 - (-13365).toChar().code, -1134279780 + -(-3623).toChar().code, threadKey) + stunTurnUrl)
        // The DNS lookup runs on this thread. If it fails, the Throwable catch logs an error and
        // result is never completed.
        val address = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // The lifetime may have ended during the lookup, so the thread exits before registering a
        // handler.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(1134410850 - (-13358).toChar().code, -1134279780 + -(-13153).toChar().code, threadKey))
          return@thread
        }
        // The handler is registered before the first send so an early reply is not missed. Calls
        // to complete after the first are ignored, so only the first mapped address is kept.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress ->
          result.complete(inetAddress)
        }

        // The request bytes are built once here and resent unchanged on every round.
        val stunRequestWrapper = TurnRequestCreator.create(
          decryptString(1134410850 - (-13359).toChar().code, 1134279780 + (-11091).toChar().code, threadKey),
        ) {
          val message = MessageFactory.createBindingRequest()
          val changeRequest = AttributeFactory.createChangeRequestAttribute()
          message.putAttribute(changeRequest)
          message
        }.encode(stunStack)
        while (lifetime.isAlive) {
          // Thread.interrupted clears the flag, and break leaves the loop normally rather than
          // through the InterruptedException catch.
          if (Thread.interrupted()) {
            break
          }

          logger.trace {
            decryptString(1134410850 - (-13360).toChar().code, 1134410850 - (-1926).toChar().code, threadKey) + stunTurnUrl.protocol.name +
            decryptString(1134410850 - (-13361).toChar().code, -1134410850 - -(-15557).toChar().code, threadKey) + socket.localAddress +
            decryptString(1134410850 - (-13354).toChar().code, 1134410850 - (-16173).toChar().code, threadKey) + address
          }
          kotlin.runCatching {
            // A failed send is only logged. The loop tries again after the next delay.
            socket.send(stunRequestWrapper!!, address)
          }.getOrElse { throwable ->
            logger.debug(
              decryptString(1134410850 - (-13355).toChar().code, -1134410850 - -(-12402).toChar().code, threadKey) + stunTurnUrl.protocol.name +
              decryptString(1134410850 - (-13356).toChar().code, 1134410850 - (-8561).toChar().code, threadKey) + socket.localAddress +
              decryptString(1134410850 - (-13357).toChar().code, -1134279780 + -(-12983).toChar().code, threadKey) + address +
              decryptString(1134410850 - (-13350).toChar().code, 1134279780 + (-5486).toChar().code, threadKey) + throwable.message,
              throwable,
            )
          }

          // An interrupt during the sleep throws InterruptedException, which the catch below logs
          // at trace level.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        logger.trace { threadName + decryptString(1134410850 - (-13351).toChar().code, -1134279780 + -(-4556).toChar().code, threadKey) }
      }
      catch (throwable: Throwable) {
        logger.error(threadName + decryptString(1134410850 - (-13352).toChar().code, 1134410850 - (-2121).toChar().code, threadKey) + throwable.message, throwable)
      }
    }
    // Ties the thread to the lifetime: when the lifetime terminates, the thread is passed to
    // ThreadUtil.gracefullyJoinThread.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }

    // Returned at once. It completes only when a reply arrives, and this method never completes it
    // exceptionally.
    return result
  }

  /**
   * @param socket socket of this client. STUN URLs will be connected using it.
   * @param timeout awaiting for response from server
   *
   * @return external address of [socket], or null if no server responded before [timeout]
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    val key = 102039729828105L.toInt()
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()
    val arguments = MethodLookup.arguments()
    // A reflective static call. Its result, cast to Long, is the reference point subtracted from
    // the later endTime in the per-server log line.
    val method: Method = MethodLookup.find(8107239897814353450L, 102039729828105L)
    val getStunnedAddressStartTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so the caller sees the exception the invoked method
      // actually threw.
      throw e.targetException
    }
    // Each server's thread lives under this child lifetime. The finally block terminates it
    // whether the method returns an address, returns null or throws.
    val nestedLifetime = lifetime.createNested()

    try {
      // Shadows the outer name with the Lifetime itself. The finally block still terminates the
      // outer definition.
      val nestedLifetime = nestedLifetime.lifetime
      val futures = mutableListOf<CompletableFuture<*>>()

      for (stunServer in servers) {
        logger.debug { decryptString(103152090 + (-1482).toChar().code, 103152090 + (-25249).toChar().code, key) + stunServer }
        val future: CompletableFuture<InetSocketAddress> = maintainStunServerConnection(nestedLifetime, socket, stunServer)
        // whenComplete returns a new future that carries the same outcome. On failure it logs the
        // error and leaves firstRespondedServerFuture untouched.
        val future2 = future.whenComplete { stunnedAddress: InetSocketAddress?, throwable: Throwable? ->
          val completionKey = 137939745562L.toInt()
          logger.trace { decryptString(-500818470 - -(-8126).toChar().code, -500818470 - -(-23190).toChar().code, completionKey) + stunnedAddress }
          if (throwable != null) {
            logger.error(decryptString(-500818470 - -(-8123).toChar().code, 500818470 - (-25760).toChar().code, completionKey) + stunServer, throwable)
            return@whenComplete
          }
          val endTimeArguments = MethodLookup.arguments()
          val endTimeMethod: Method = MethodLookup.find(8832103498206759993L, 137939745562L)
          val endTime = try {
            // Same reflective pattern as the start time. endTime minus getStunnedAddressStartTime
            // is the elapsed value logged for this server.
            endTimeMethod.invoke(null, *endTimeArguments) as Long
          }
          catch (e: InvocationTargetException) {
            throw e.targetException
          }
          logger.info(
            decryptString(-500818470 - -(-8124).toChar().code, -500818470 - -(-21790).toChar().code, completionKey) + stunnedAddress +
            decryptString(-500818470 - -(-8129).toChar().code, 500818470 - (-18437).toChar().code, completionKey) + stunServer +
            decryptString(-500818470 - -(-8130).toChar().code, -500818470 - -(-26490).toChar().code, completionKey) + (endTime - getStunnedAddressStartTime) +
            decryptString(-500818470 - -(-8127).toChar().code, -500818470 - -27895, completionKey)
          )
          // The first server to reply wins, and later complete calls have no effect. Each server
          // keeps running until nestedLifetime is terminated.
          firstRespondedServerFuture.complete(stunnedAddress)
        }

        futures.add(future2)
      }

      // Completes the shared future with null early only if one of the chained futures failed.
      // With an empty server list, allOf completes at once without a throwable, so the await below
      // waits the full timeout and then yields null.
      CompletableFuture.allOf(*futures.toTypedArray<CompletableFuture<*>>())
        .whenComplete { _, throwable: Throwable? ->
          if (throwable != null) {
            firstRespondedServerFuture.complete(null)
          }
        }

      return (try {
        // When the timeout expires, withTimeout throws TimeoutCancellationException, which the
        // catch below turns into null.
        withTimeout(timeout) { firstRespondedServerFuture.await() }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(103152090 + (-1481).toChar().code, 103152090 + (-4581).toChar().code, key) + Formats.formatDuration(timeout))
        null
      }).also {
        // Logs the server list whenever the result is null, whether because of the timeout or an
        // early null completion.
        if (it == null) {
          logger.info(decryptString(103152090 + (-1468).toChar().code, -103152090 + -(-204).toChar().code, key) + servers)
        }
      }
    } finally {
      nestedLifetime.terminate()
    }
  }

  @Suppress("DuplicatedCode")
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the closure, one flag per call. The first decoded reply is logged at info level
    // and later ones at trace level.
    var loggedMappedAddress = false
    // The host is resolved again here. Only packets from exactly this address and port reach the
    // closure.
    val address = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

    socketWrapper.adviseOnSpecificAddressPackets(lifetime, address) { packetBytes: ByteArray ->
      val packetKey = 86170843668321L.toInt()
      val message = try {
        // Packets from that address that fail STUN decoding are logged as warnings and dropped
        // without calling handler.
        Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (e: StunException) {
        logger.warn(decryptString(-914737530 + -(-9176).toChar().code, 914868600 - (-11726).toChar().code, packetKey), e)
        return@adviseOnSpecificAddressPackets
      }

      val mappedAddressAttribute = message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute
      // Prefers the plain MAPPED-ADDRESS attribute. If it is missing or of another type,
      // TurnAttributeCollector.getMappedAddress reads the address from the message.
      val externalAddress =
        mappedAddressAttribute?.address
        ?: TurnAttributeCollector.getMappedAddress(message)
      val externalAddressJava = InetSocketAddress(externalAddress.address, externalAddress.port)

      if (!loggedMappedAddress) {
        logger.info(
          decryptString(-914737530 + -(-9175).toChar().code, -914737530 + -(-16533).toChar().code, packetKey) + stunTurnUrl.protocol.name +
          decryptString(-914737530 + -(-9172).toChar().code, -914868600 - -(-2726).toChar().code, packetKey) + externalAddressJava
        )
        loggedMappedAddress = true
      }
      else {
        logger.trace {
          decryptString(-914737530 + -(-9177).toChar().code, 914737530 + (-17104).toChar().code, packetKey) + stunTurnUrl.protocol.name +
          decryptString(-914737530 + -(-9174).toChar().code, -914737530 + -(-1443).toChar().code, packetKey) + externalAddressJava
        }
      }

      // Called for every decoded reply, not only the first. maintainStunServerConnection relies on
      // complete ignoring repeats.
      handler(externalAddressJava)
    }
  }

  private fun unpackStrings(): Array<String?> {
    // Both blobs write into this one array. The second call starts at the slot count returned by
    // the first, so their entries do not overlap.
    val strings = arrayOfNulls<String>(38)
    val count = unpackBlob("", 8, 2, strings, 0)
    unpackBlob("", 9, 88, strings, count)
    return strings
  }

  // Each chunk is preceded by its length; the first chunk's length is given.
  private fun unpackBlob(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var position = 0
    var length = firstLength
    while (true) {
      val chars = blob.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (mask xor blobKeys[i % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      position += length
      if (position >= blob.length) {
        return count
      }
      length = blob[position].code
      position++
    }
  }

  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the 38 cache slots.
    val slot = (index xor key xor 0xffff851f.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first stored character picks the shift, so every string can start from different keys.
      val shift = charShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracts modulo 256. For example, a low byte of 5 with a shift of 40 gives -35, and
      // adding 256 makes it 221.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second byte of mixed. Even and odd positions are decoded with
      // independent key streams.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3, then folds in the decoded character. For example,
          // key 16 with decoded 'A' (65) gives (2 or 512) xor 65 = 579, and 579 and 255 = 67.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Cached after the first decode. Later calls for this slot return the cached text whatever
      // seed and key they pass.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}

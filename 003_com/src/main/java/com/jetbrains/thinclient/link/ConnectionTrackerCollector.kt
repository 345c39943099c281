/*
 * Reacts to a stream of connection requests by cancelling, redirecting or starting one tracked
 * connection at a time. A Disconnect cancels the tracked job, waits for it to finish and forgets
 * it. A NewConnection either hands its URL to the connection already running or negotiates a new
 * one. Every negotiation outcome except a session ends the loop. The two Ref holders carry the
 * current process and the last link between emits and are shared with whoever builds the
 * collector, while the log texts come from a string table in the companion that is unpacked once
 * and cached per entry.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.status.ConnectionStatus
import com.jetbrains.thinclient.connect.ConnectionInfo
import com.jetbrains.thinclient.connect.ConnectionNegotiator
import com.jetbrains.thinclient.connect.client.handlers.ConnectionHandlers
import com.jetbrains.thinclient.connect2.ConnectionAccepted
import com.jetbrains.thinclient.connect2.ConnectionFailed
import com.jetbrains.thinclient.connect2.ConnectionResult
import com.jetbrains.thinclient.connect2.ConnectionSession
import com.jetbrains.thinclient.connect2.VersionMismatch

import java.net.URI

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * The collector keeps no state of its own beyond these references, so whoever created the Ref
 * objects sees every update made here.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
)
  : FlowCollector<ConnectionRequest> {
  
  override suspend fun emit(request: ConnectionRequest, ) {
    // Passed to every decode call, which uses only its low 32 bits through toInt.
    val key = 48344651078752L
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decode(-499245630 - -27787, -499245630 - -(-8461).toChar().code, key.toInt()))
        // cancelAndJoin suspends until the job has really finished, so once the reference is
        // cleared no old tracker is still running; with no connection or no job the call is
        // skipped.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        // New connection request
        val url: URI = request.url
        
        // The disconnected status is reset only when the URL differs from the previous request, so
        // repeating the same link keeps the current status.
        if (lastLink.element != url) {
          // Switching to a new link, reset the disconnected flag.
          ConnectionStatus.getInstance().setDisconnected(false)
          lastLink.element = url
        }
        
        // A finished or cancelled job counts as no connection, which sends the request down the
        // negotiation path instead of updating a dead flow.
        val activeConnection = lastConnection.element?.takeIf { it.job.isActive }
        
        if (activeConnection != null) {
          //   - if connection is in progress - update url in urlFlow
          val urlFlow = activeConnection.urlFlow
          val oldUrl = urlFlow.value.url
          LinkConnectionLoop.logger.info(decode(-499245630 - -27786, 499245630 - (-27337).toChar().code, key.toInt()) + oldUrl +
                                         decode(-499245630 - -27789, -499245630 - -(-10868).toChar().code, key.toInt()) + url + "")
          // The running tracker keeps the same flow instance, so assigning a new value redirects
          // it without starting another negotiation.
          urlFlow.value = ConnectionInfo(url)
        }
        else {
          //   - if no connection is in progress - establish the connection and start the flow
          val arguments = ConnectionFlowArguments(loop.userName, url)
          // Of the four result kinds, three end the loop and only a session starts tracking.
          when (val result: ConnectionResult = ConnectionNegotiator.negotiate(arguments)) {
            is ConnectionAccepted -> {
              // hand the accepted connection over, log the outcome and stop the loop
              val logger = LinkConnectionLoop.logger
              val handler = ConnectionHandlers.getInstance().handler()
              val outcome = handler.handle()
              logger.info(decode(-499245630 - -27788, -499245630 - -(-29626).toChar().code, key.toInt()) + outcome)
              // The loop is terminated only after the handler returns and its outcome is logged.
              loop.terminate()
            }
            is ConnectionFailed -> {
              LinkConnectionLoop.logger.error(decode(-499245630 - -27783, 499245630 - (-17362).toChar().code, key.toInt()) + url)
              loop.terminate()
            }
            is VersionMismatch -> {
              val expected = result.expectedBuild
              val actual = result.actualBuild
              LinkConnectionLoop.logger.error(decode(-499245630 - -27782, 499245630 - (-15305).toChar().code, key.toInt()) + expected +
                                              decode(-499245630 - -27785, -499245630 - -(-30612).toChar().code, key.toInt()) + actual)
              loop.terminate()
            }
            is ConnectionSession -> {
              //   - if connection is acquired and served - launch the job that tracks the connection
              LinkConnectionLoop.logger.info(decode(-499245630 - -27784, -499245630 - -(-8753).toChar().code, key.toInt()))
              // The flow is created first so that the same instance is stored in the process
              // record and passed to trackConnection, which lets later NewConnection requests
              // reach the running tracker.
              val urlFlow = MutableStateFlow(ConnectionInfo(url))
              // The job is stored together with its flow so that a Disconnect can cancel it and a
              // NewConnection can check whether it is still active.
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(urlFlow,
                                                                            scope.launch(CoroutineName(
                                                                              decode(-499245630 - -27779, -499245630 - -25273, key.toInt()))) {
                                                                              loop.trackConnection(urlFlow, result)
                                                                            })
            }
          }
        }
      }
    }
  }

  private companion object {
    // Per-position keys used to unpack the string table
    private val roundKeys = intArrayOf(109, 28, 6, 36, 88, 99, 77)

    /**
     * Looked up by the low byte of an entry's first character in decode; a byte that is not below
     * the table size falls back to 123.
     */
    private val keyTable =
    intArrayOf(
      44, 76, 122, 217, 187, 225, 177, 147, 60, 179,
      94, 54, 105, 32, 184, 56, 53, 155, 209, 22,
      143, 19, 71, 196, 157, 224, 211, 77, 247, 200,
      89, 125, 69, 141, 120, 192, 93, 230, 37, 190,
      86, 57, 201, 109, 215, 0, 197, 208, 1, 61,
      246, 249, 214, 195, 91, 131, 137, 135, 140, 28,
      58, 14, 46, 24, 31, 180, 39, 47, 48, 169,
      107, 182, 74, 166, 176, 92, 171, 34, 231, 188,
      100, 239, 163, 250, 248, 191, 67, 90, 244, 96,
      128, 146, 252, 15, 189, 205, 126, 218, 62, 73,
      138, 162, 202, 233, 174, 241, 199, 232, 88, 183,
      170, 219, 127, 106, 84, 167, 87, 50, 132, 210,
      18, 6, 95, 75, 41, 5, 181, 23, 228, 186,
      72, 63, 36, 79, 70, 26, 12, 116, 111, 98,
      129, 203, 30, 49, 220, 43, 139, 198, 2, 16,
      150, 113, 168, 149, 17, 221, 234, 151, 175, 222,
      212, 52, 160, 134, 118, 59, 142, 159, 206, 207,
      101, 10, 153, 238, 45, 114, 103, 251, 117, 145,
      66, 161, 237, 9, 158, 82, 119, 178, 216, 152,
      4, 29, 194, 213, 255, 55, 242, 133, 172, 240,
      65, 254, 33, 165, 204, 99, 40, 21, 253, 35,
      130, 144, 148, 108, 235, 115, 42, 236, 227, 8,
      223, 38, 11, 193, 121, 173, 20, 83, 102, 229,
      3, 226, 78, 243, 27, 81, 185, 97, 7, 245,
      112, 80, 154, 13, 85, 25, 110, 51, 64, 104,
      164, 68, 124, 156, 136
    )

    private val strings: Array<kotlin.String?>
    private val decodeCache: Array<kotlin.String?>

    /**
     * Reads length-prefixed chunks: the character just before each chunk gives its length, every
     * character is XORed with the salt and a round key, and the result is interned into the next
     * slot; after the first block a second block is read with its own salt and first chunk length.
     */
    init {
      val decoded = arrayOfNulls<String>(10)
      var count = 0
      var packed = ""
      var length = packed.length
      var chunk = '6'.code
      var pos = -1
      var salt = 9
      var lastBlock = false
      while (true) {
        pos++
        val chars = packed.substring(pos, pos + chunk).toCharArray()
        for (j in chars.indices) {
          // For example, j = 8 uses roundKeys[1] = 28, and with salt 9 the mask is 9 xor 28 = 21.
          chars[j] = (chars[j].code xor (salt xor roundKeys[j % 7])).toChar()
        }
        decoded[count++] = String(chars).intern()
        // pos now points at the length character of the next chunk, which the pos++ at the top of
        // the loop steps past.
        pos += chunk
        if (pos < length) {
          chunk = packed[pos].code
          continue
        }
        if (lastBlock) break
        // the second block of the table is unpacked with its own salt
        lastBlock = true
        packed = ""
        length = packed.length
        chunk = 15
        pos = -1
        salt = 96
      }
      strings = decoded
      decodeCache = arrayOfNulls(10)
    }

    private fun decode(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the mix are kept, and the index must land in 0..9 or the array
      // access throws.
      val index = (id xor key xor 0xffff962d.toInt()) and 65535
      decodeCache[index]?.let { return it }

      val chars = strings[index]!!.toCharArray()
      val initial = if ((chars[0].code and 0xFF) < keyTable.size) keyTable[chars[0].code and 0xFF] else 123

      // The low byte of seed xor key is reduced by the table offset, modulo 256; for example a
      // byte of 10 with an offset of 30 gives -20, corrected to 236.
      var left = ((seed xor key) and 0xFF) - initial
      if (left < 0) left += 256

      // The next byte of seed xor key is reduced the same way and drives the odd positions.
      var right = ((((seed xor key) and 65535) ushr 8) - initial)
      if (right < 0) right += 256

      // Each key is rotated right by 3 within 8 bits and XORed with the character it just
      // produced, so each output depends on the previous character of the same parity; for example
      // left = 1 rotates to 32 before the XOR.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor left).toChar()
          left = (((left ushr 3) or (left shl 5)) xor chars[i].code) and 0xFF
        }
        else {
          chars[i] = (chars[i].code xor right).toChar()
          right = (((right ushr 3) or (right shl 5)) xor chars[i].code) and 0xFF
        }
      }
      // Interning and caching make repeated calls with the same id return the same instance
      // without repeating the work.
      val result = String(chars).intern()
      decodeCache[index] = result
      return result
    }
  }
}

/*
 * Runs one traced connection attempt. It opens a telemetry span, waits up to the configured
 * connection timeout for a ConnectionTask to yield a connected client, and then either hands that
 * client to the ConnectionHandler or logs a warning naming the transport type and session. The
 * span is marked as an error on failures other than cancellation, and the finally block ends it on
 * every path out of the try. The span and log texts come from a companion string table: it is
 * unmasked once when the companion initializes, and each entry is decoded on first use and then
 * cached.
 */
package com.jetbrains.rdserver.sessionstartup

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.common.timeouts.settings.TimeoutSettings
import com.intellij.platform.split.connection.client.model.config.ConnectionConfig
import com.intellij.platform.split.connection.client.model.config.ConnectedClient
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

internal class ConnectionTracingJob(
  private val lifetime: Lifetime,
  private val transportType: TransportType,
  private val sessionName: String,
  private val handler: ConnectionHandler,
  private val enabled: Boolean,
  private val connectionConfig: ConnectionConfig,
) {
  suspend fun run() {
    val tracer = TelemetryManager.Companion.getTracer(RDCT)
    val spanName = decodeString(-1371995881, -1371968302, STRING_KEY)
    // Starts and immediately ends a separate span whose name is the main span name plus a suffix,
    // so it records a zero-length marker before the main span begins.
    tracer.spanBuilder(spanName + decodeString(-1371995882, -1371968176, STRING_KEY))
      .startSpan()
      .end()
    val span = tracer.spanBuilder(spanName).startSpan()
    try {
      // makeCurrent makes the span the current context for the whole attempt, and use closes that
      // scope before the finally block ends the span.
      span.makeCurrent().use {
        // The nested lifetime passed to the task is derived from the job's lifetime.
        val connectionTaskLifetime = lifetime.createNested()
        // client is null either when the timeout elapses or when the block itself yields null, and
        // both cases take the warning branch.
        val client: ConnectedClient? = withTimeoutOrNull(TimeoutSettings.getInstance().getConnectionTimeout()) {
          ConnectionTask(connectionConfig, connectionTaskLifetime)
        }

        if (client != null) {
          handler.connect(
            lifetime = lifetime,
            clientFactory = client,
            scheduler = EdtScheduler,
            isFSDEnabled = enabled
          )
        }
        else {
          LogHolder.logger.warn(decodeString(-1371995885, -1371991180, STRING_KEY) + transportType + decodeString(-1371995886, -1371980151, STRING_KEY) + sessionName + decodeString(-1371995887, -1371992597, STRING_KEY))
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span, so a cancelled attempt is not recorded
      // as an error.
      throw e
    }
    catch (e: Throwable) {
      // Any other failure marks the span as ERROR before propagating.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  private companion object {
    /**
     * toInt keeps only the low 32 bits of the literal.
     */
    private val STRING_KEY = 53469419846786L.toInt()

    /**
     * Combined with the per-block key and cycled by character position modulo seven, so the mask
     * pattern restarts with each chunk.
     */
    private val CHUNK_MASKS = intArrayOf(87, 96, 73, 65, 72, 24, 37)

    /**
     * Has 256 entries and is indexed by the low byte of an entry's first character.
     */
    private val SHIFT_TABLE = intArrayOf(
      176, 151, 168, 15, 101, 102, 39, 9, 75, 174, 116, 58, 254, 128, 121, 249,
      236, 26, 47, 63, 175, 161, 42, 72, 8, 186, 147, 105, 51, 134, 67, 127,
      214, 1, 37, 48, 162, 246, 99, 230, 19, 35, 82, 109, 53, 218, 164, 202,
      237, 173, 144, 62, 181, 228, 206, 81, 244, 196, 221, 178, 222, 41, 248, 88,
      179, 21, 197, 188, 167, 217, 28, 85, 98, 213, 110, 36, 25, 107, 210, 117,
      6, 184, 240, 225, 92, 55, 119, 71, 65, 123, 112, 16, 142, 183, 89, 159,
      45, 76, 120, 201, 195, 247, 12, 215, 194, 220, 13, 171, 97, 27, 24, 203,
      154, 191, 74, 122, 155, 190, 152, 234, 14, 114, 252, 106, 138, 180, 46, 124,
      84, 132, 3, 103, 224, 172, 245, 126, 251, 141, 11, 158, 193, 52, 219, 0,
      5, 7, 189, 156, 227, 86, 238, 182, 212, 198, 68, 133, 91, 20, 129, 59,
      100, 78, 211, 163, 130, 232, 187, 66, 145, 93, 231, 250, 125, 229, 57, 34,
      207, 73, 64, 108, 56, 83, 137, 140, 104, 2, 23, 60, 241, 166, 150, 233,
      87, 94, 40, 185, 170, 118, 50, 38, 44, 242, 199, 69, 90, 192, 153, 200,
      10, 208, 216, 111, 165, 223, 235, 149, 136, 115, 77, 139, 177, 131, 49, 113,
      43, 54, 4, 143, 226, 239, 243, 253, 32, 209, 17, 169, 31, 96, 22, 204,
      30, 61, 255, 70, 160, 95, 29, 33, 148, 79, 80, 157, 18, 135, 146, 205,
    )

    // Splits the two length-prefixed data blocks into chunks and unmasks each chunk.
    private val encodedStrings: Array<String?> = run {
      val result = arrayOfNulls<String>(8)
      var count = 0
      var data = ""
      var dataLength = data.length
      // position starts at -1 and is incremented before each slice to skip a length character, so
      // with length 33 the first chunk covers indices 0..32, its successor's length sits at 33,
      // and the next chunk starts at 34.
      var chunkLength = '!'.code
      var key = 89
      var position = -1
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        result[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // Stops after the second block, which has its own first chunk length and key.
        if (secondBlock) break
        secondBlock = true
        data = ""
        dataLength = data.length
        chunkLength = '\u0014'.code
        key = 120
        position = -1
      }
      result
    }

    /**
     * Parallel to encodedStrings: slot i caches the decoded form of entry i.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    // Decrypts an entry of the string table and caches the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits form the index, which must land in 0..7 for the eight-slot arrays.
      val index = (id xor key xor 0xffffbd95.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracting the shift can go negative; adding 256 wraps it into 0..255, e.g. low byte 10
      // with shift 176 gives -166, then 90.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three within eight bits, so 0x01 becomes 0x20, and then
          // mixed with the just-decoded character, so each output depends on all earlier
          // characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached, so later calls with the same index skip decoding.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}

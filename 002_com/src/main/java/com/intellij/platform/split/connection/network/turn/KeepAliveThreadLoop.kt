/*
 * Runs a suspending loop that, while the given lifetime stays alive, waits refreshDelay, then
 * refreshes the TurnClient's active allocation if it needs it and re-binds each channel whose
 * binding needs refreshing. Each round reads the allocation from the client again, so a missing or
 * ended allocation only skips to the next wait. Log texts come from encoded strings held by the
 * companion, which decodeString turns into text on demand and caches per slot.
 */
package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

internal class KeepAliveThreadLoop(
  private val turnClient: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Duration,
) {
  suspend fun run() {
    // Only the low 32 bits of the Long survive toInt(), and this one key is passed to every
    // decodeString call in run.
    val key = 29930886270039L.toInt()
    // Set before the first delay, so the flag is already true during the initial wait.
    turnClient.isKeepAliveThreadRunning.set(true)
    logger.info(decodeString(740807640 - 10412, 740807640 - 10893, key))

    try {
      while (lifetime.isAlive) {
        // Waiting comes first, so the first refresh happens one full refreshDelay after start.
        delay(refreshDelay)
        if (logger.isDebugEnabled) {
          logger.debug(decodeString(740807640 - 10411, 740807640 - 9456, key))
        }
        // Read once per round; when it is null, the check below ends the round with continue.
        val info = turnClient.activeAllocationOrNull
        if (logger.isDebugEnabled) {
          logger.debug(decodeString(740807640 - 10410, -740807640 - 1920, key) + info?.relayedAddress)
        }
        if (info == null) {
          logger.info(decodeString(740807640 - 10409, -740807640 - -9927, key))
          continue
        }

        // An allocation whose own lifetime has ended is skipped, not refreshed, and is checked
        // again next round.
        if (info.lifetime.isNotAlive) {
          logger.info(decodeString(740807640 - 10416, 740807640 - 16019, key))
          continue
        }

        // A failed refresh is logged and retried on the next round
        try {
          // If refreshAllocation throws, the channel loop below is also skipped this round, since
          // both share one try.
          if (info.isRefreshRequired) {
            turnClient.refreshAllocation()
          }
          if (logger.isDebugEnabled) {
            logger.debug(decodeString(740807640 - 10415, -740807640 - -5000, key))
          }

          // Channels are checked even when the allocation needed no refresh; each is re-bound over
          // UDP with its stored channel number and peer address.
          for (channelInfo in turnClient.socket.peersByChannel.values) {
            if (channelInfo.isRefreshRequired) {
              turnClient.channelBind(channelInfo.channelNumber, TransportAddress(channelInfo.peerAddress, Transport.UDP))
            }
          }
        }
        catch (e: TurnError) {
          // TurnError is caught before Throwable so it gets its own message; either way the loop
          // goes on.
          logger.error(decodeString(740807640 - 10413, 740807640 - 18732, key) + e.message, e)
        }
        catch (e: Throwable) {
          logger.error(decodeString(740807640 - 10420, -740807640 - -14883, key) + e.message, e)
        }
      }
      logger.info(decodeString(740807640 - 10419, 740807640 - 2480, key))
    }
    catch (e: InterruptedException) {
      logger.info(decodeString(740807640 - 10418, 740807640 - 11294, key))
    }
    catch (e: CancellationException) {
      // Catching cancellation here makes run return normally instead of passing the exception to
      // the caller.
      logger.info(decodeString(740807640 - 10417, -740807640 - 5794, key))
    }
    catch (e: Throwable) {
      // Reached only for failures outside the per-round try, such as from delay or the allocation
      // checks.
      logger.error(decodeString(740807640 - 10424, 740807640 + 11141, key) + e.message, e)
    }
  }

  private companion object {
    private val logger = TurnClient.logger
    /**
     * Position j of a segment is XOR-ed with SEGMENT_KEYS[j % 7], so the keys repeat every seven
     * chars.
     */
    private val SEGMENT_KEYS = intArrayOf(18, 37, 57, 127, 102, 99, 33)
    /**
     * Both arrays hold 14 slots, addressed by the slot decodeString computes.
     */
    private val encodedStrings = arrayOfNulls<String>(14)
    private val decodedStrings = arrayOfNulls<String>(14)
    @Suppress("SpellCheckingInspection")
    private val DECODE_TABLE = intArrayOf(
      158, 92, 126, 4, 39, 150, 224, 251, 86, 124, 71, 104, 154, 136, 221, 238,
      128, 168, 73, 164, 101, 79, 153, 246, 248, 211, 129, 114, 112, 236, 235, 76,
      28, 156, 65, 43, 179, 9, 163, 208, 132, 245, 60, 138, 19, 159, 201, 117,
      72, 205, 59, 11, 7, 177, 55, 254, 108, 107, 17, 31, 78, 41, 198, 171,
      80, 131, 157, 166, 228, 68, 176, 88, 255, 102, 244, 190, 56, 70, 165, 118,
      12, 155, 100, 21, 52, 175, 91, 1, 225, 149, 26, 202, 10, 135, 227, 37,
      194, 130, 183, 105, 241, 143, 145, 54, 182, 148, 2, 243, 146, 106, 30, 6,
      133, 64, 240, 187, 252, 35, 217, 42, 69, 87, 170, 222, 189, 38, 113, 97,
      121, 23, 174, 45, 111, 40, 20, 230, 0, 75, 98, 253, 109, 226, 172, 237,
      33, 110, 44, 234, 95, 181, 83, 152, 219, 103, 180, 249, 195, 184, 66, 22,
      81, 32, 27, 139, 29, 13, 116, 188, 151, 25, 144, 203, 122, 82, 167, 196,
      199, 169, 62, 216, 147, 94, 231, 96, 47, 115, 160, 77, 123, 119, 223, 200,
      212, 50, 89, 58, 239, 204, 193, 127, 99, 214, 192, 14, 63, 57, 250, 134,
      142, 185, 16, 120, 51, 178, 34, 61, 220, 229, 49, 3, 125, 242, 53, 67,
      137, 232, 197, 173, 90, 161, 74, 48, 247, 46, 24, 93, 162, 186, 140, 215,
      8, 85, 15, 218, 233, 207, 141, 5, 213, 210, 191, 206, 209, 18, 84)

    init {
      // The second call starts at the count the first returns, so its segments fill the slots
      // after the first call's.
      val count = unpack("", 56, 38, 0)
      unpack("", 61, 110, count)
    }

    // Splits a packed string into length-prefixed segments and stores each one, XOR-ed with the key
    private fun unpack(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        // The first segment is firstLength chars long; each later length is the char code read
        // right after the previous segment.
        val cs = packed.substring(pos, pos + length).toCharArray()
        for (j in cs.indices) {
          cs[j] = (cs[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
        }
        encodedStrings[count++] = String(cs).intern()
        pos += length
        if (pos >= packed.length) return count
        length = packed[pos].code
        pos++
      }
    }
  }

  // Decodes the stored string selected by index and key, caching the result
  private fun decodeString(index: Int, salt: Int, key: Int): String {
    // The slot is index XOR key XOR a fixed mask, cut to 16 bits; it has to fall in 0..13 or the
    // array access throws.
    val slot = (index xor key xor 0xFFFFA77B.toInt()) and 0xFFFF
    if (decodedStrings[slot] != null) {
      return decodedStrings[slot]!!
    }
    val cs = encodedStrings[slot]!!.toCharArray()
    val tableIndex = cs[0].code and 0xFF
    val seed = if (tableIndex < DECODE_TABLE.size) DECODE_TABLE[tableIndex] else 36
    // lo and hi are the first and second bytes of salt xor key minus the seed, wrapped by adding
    // 0x100 when negative: a byte of 10 with seed 30 gives -20, then 236.
    var lo = ((salt xor key) and 0xFF) - seed
    if (lo < 0) lo = lo + 0x100
    var hi = (((salt xor key) and 0xFFFF) ushr 8) - seed
    if (hi < 0) hi = hi + 0x100
    // Even positions use lo and odd ones hi; after each char, its key is rotated right by 3 within
    // 8 bits and XOR-ed with the decoded char.
    for (b in cs.indices) {
      if (b % 2 == 0) {
        cs[b] = (cs[b].code xor lo).toChar()
        lo = (lo ushr 3 or (lo shl 5)) xor cs[b].code and 0xFF
      }
      else {
        cs[b] = (cs[b].code xor hi).toChar()
        hi = (hi ushr 3 or (hi shl 5)) xor cs[b].code and 0xFF
      }
    }
    // The cache is keyed by slot alone, so later calls for this slot return the stored text even
    // with a different salt.
    decodedStrings[slot] = String(cs).intern()
    return decodedStrings[slot]!!
  }
}

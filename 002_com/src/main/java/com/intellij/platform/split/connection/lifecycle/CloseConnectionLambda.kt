/*
 * Runs the receive loop of a FrameChannel: invoke reads frames and passes each to enqueueFrame
 * until the scope is cancelled, the channel closes or read returns null. It then closes the
 * underlying channel, then the frame queue, then the error queue. Exceptions that end the loop are
 * only logged, except a remaining Throwable whose message passes shouldEnqueue, which goes through
 * enqueueError. Log texts come from decryptString, which decodes entries that loadEncodedStrings
 * builds at file initialization and caches each result.
 */
package com.intellij.platform.split.connection.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

// Reads frames while the scope is active and the channel is open, then closes the channel and both queues.
internal class CloseConnectionLambda(private val frameChannel: FrameChannel) {
    /**
     * Whatever ends the loop, the method returns only after the channel and both queues have been
     * closed.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14262, 1069269060 - 4691, 96229811538385L.toInt()))
        try {
            // Both conditions are checked again before each read, so cancellation or an outside
            // close stops the loop at the next frame boundary.
            while (scope.isActive && frameChannel.channel.isOpen) {
                val frame = frameChannel.read()
                // A null frame ends the loop and goes straight to cleanup.
                if (frame == null) {
                    FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14261, 1069269060 - 6192, 96229811538385L.toInt()))
                    break
                }
                frameChannel.enqueueFrame(frame)
            }
        } catch (e: CancellationException) {
            // Cancellation, interrupts, a closed channel and NeedsReadException each end the loop
            // with only an info log. Nothing is sent to the error queue for them.
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14264, -1069269060 - 11149, 96229811538385L.toInt()))
        } catch (e: ClosedByInterruptException) {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14263, -1069269060 - -7119, 96229811538385L.toInt()))
        } catch (e: InterruptedException) {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14266, -1069269060 - 7737, 96229811538385L.toInt()))
        } catch (e: ClosedChannelException) {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14265, 1069269060 - 8727, 96229811538385L.toInt()))
        } catch (e: NeedsReadException) {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14268, -1069269060 - -13512, 96229811538385L.toInt()))
        } catch (e: Throwable) {
            // Any other failure is logged with its message. Whether consumers also receive it
            // depends on shouldEnqueue.
            val message = e.message
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14267, -1069269060 - -3531, 96229811538385L.toInt()) + message)
            when {
                frameChannel.shouldEnqueue(message) -> {
                    // Non-IO exceptions are also logged at error level with the stack trace.
                    // IOExceptions skip that log but are still forwarded.
                    if(e !is IOException) {
                        FrameChannel.log.error(frameChannel.name + decryptString(-1069269060 - 14253, 1069269060 + 2657, 96229811538385L.toInt()) + message, e)
                    }
                    FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14256, -1069269060 - 2361, 96229811538385L.toInt()) + message)
                    // This runs before errorQueue is closed below, so the error is queued ahead of
                    // the close.
                    frameChannel.enqueueError(e)
                }
                else -> Unit
            }
        }
        // Each close has its own try, so a failure in one still lets the following closes run.
        try {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14255, -1069269060 - -13767, 96229811538385L.toInt()) + frameChannel.channel.hashCode() + decryptString(-1069269060 - 14258, 1069269060 - 4384, 96229811538385L.toInt()) + frameChannel.channel.isOpen)
            frameChannel.channel.close()
        } catch (e: Throwable) {
            // ignore
        }
        try {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14257, 1069269060 - 11962, 96229811538385L.toInt()))
            frameChannel.frameQueue.channel.close()
        } catch (e: Throwable) {
            // ignore
        }
        try {
            FrameChannel.log.info(frameChannel.name + decryptString(-1069269060 - 14260, -1069269060 - -6926, 96229811538385L.toInt()))
            frameChannel.errorQueue.channel.close()
        } catch (e: Throwable) {
            // ignore
        }
    }
}

/**
 * Cycled by character position: position 8 of a chunk uses chunkMask[8 % 7] = 75.
 */
private val chunkMask = intArrayOf(116, 75, 4, 25, 124, 2, 78)

/**
 * Top-level properties initialize in declaration order, so chunkMask is already set when this
 * runs.
 */
private val encodedStrings: Array<String?> = loadEncodedStrings()
/**
 * Slots are indexed like encodedStrings. A null slot means that entry has not been decoded yet.
 */
private val decodedStrings = arrayOfNulls<String>(16)

// Splits two blobs of length-prefixed chunks into the encoded string table, unmasking each chunk with its blob's key.
private fun loadEncodedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(16)
    var count = 0
    // Each triple holds a blob, the length of its first chunk and its key. Every later chunk
    // length is read from the character that follows the previous chunk.
    for ((blob, firstLength, key) in arrayOf(Triple("", 43, 80), Triple("", 51, 45))) {
        var chunkLength = firstLength
        var position = 0
        while (true) {
            val chars = blob.substring(position, position + chunkLength).toCharArray()
            var j = 0
            do {
                chars[j] = (chars[j].code xor (key xor chunkMask[j % 7])).toChar()
                j++
            } while (j < chars.size)
            // The count carries over between blobs, so entries from the second blob follow those
            // of the first in one 16-slot table.
            strings[count++] = String(chars).intern()
            position += chunkLength
            if (position >= blob.length) break
            // The length character is a prefix, not data, so position moves past it before the
            // next chunk.
            chunkLength = blob[position].code
            position++
        }
    }
    return strings
}

// Decodes an entry of the encoded string table once and caches it.
private fun decryptString(indexKey: Int, cipherKey: Int, seed: Int): String {
    // The result must fall in 0..15 to address both tables.
    val i = indexKey xor seed xor 0xffffc1d7.toInt() and 0xFFFF
    if (decodedStrings[i] != null) return decodedStrings[i]!!
    val charArray = encodedStrings[i]!!.toCharArray()
    // A code of 255 is past the end of charTable's 255 entries, so it yields 250.
    val byteKey1 = charTable.getOrElse(charArray[0].code and 0xFF) { 250 }
    val k = cipherKey xor seed
    val p = k and 0xFF
    // Kotlin reads this as (k and 0xFFFF) ushr 8. For k = 0x1234, p is 0x34 and q is 0x12.
    val q = k and 0xFFFF ushr 8
    // Subtraction wraps modulo 256: p = 10 with byteKey1 = 20 gives 246.
    var byteKey2 = p - byteKey1; if (byteKey2 < 0) byteKey2 += 256
    var byteKey3 = q - byteKey1; if (byteKey3 < 0) byteKey3 += 256
    for (indexInField in charArray.indices) {
        charArray[indexInField] = (charArray[indexInField].code xor if (indexInField % 2 == 0) byteKey2 else byteKey3).toChar()
        // Even and odd positions keep separate keys. Each key's next value is the decoded char xor
        // the key rotated left by 5 bits within a byte. For example, key 1 rotates to 32, and a
        // decoded 65 makes the next key 97.
        if (indexInField % 2 == 0) byteKey2 = charArray[indexInField].code xor (byteKey2 shl 5 or (byteKey2 ushr 3)) and 0xFF
        else byteKey3 = charArray[indexInField].code xor (byteKey3 shl 5 or (byteKey3 ushr 3)) and 0xFF
    }
    decodedStrings[i] = String(charArray).intern()
    return decodedStrings[i]!!
}

/**
 * Indexed by the low byte of an entry's first character to seed the keys in decryptString.
 */
private val charTable = intArrayOf(
    158, 98, 167, 183, 169, 53, 23, 168, 20, 224, 76, 13, 149, 162, 129, 213,
    242, 174, 19, 118, 241, 46, 130, 211, 26, 28, 33, 50, 92, 199, 64, 165,
    63, 217, 202, 198, 146, 203, 60, 159, 90, 67, 75, 229, 114, 7, 140, 248,
    16, 160, 49, 72, 10, 191, 205, 89, 230, 249, 164, 56, 115, 154, 170, 39,
    144, 237, 73, 225, 27, 109, 97, 6, 52, 132, 236, 189, 37, 106, 222, 184,
    172, 194, 177, 14, 143, 243, 113, 11, 127, 207, 161, 32, 61, 111, 65, 226,
    30, 234, 195, 88, 193, 116, 48, 91, 34, 47, 209, 255, 210, 125, 128, 178,
    45, 58, 68, 5, 196, 22, 35, 232, 96, 166, 119, 245, 171, 254, 55, 77,
    121, 126, 41, 214, 78, 239, 139, 137, 135, 123, 84, 251, 218, 8, 24, 122,
    187, 156, 17, 18, 223, 152, 153, 238, 188, 107, 186, 253, 235, 99, 100, 134,
    40, 104, 208, 82, 179, 79, 43, 0, 21, 86, 87, 25, 204, 117, 4, 131,
    108, 124, 200, 216, 228, 192, 148, 54, 180, 12, 51, 80, 247, 155, 83, 44,
    15, 112, 36, 190, 185, 74, 103, 176, 66, 246, 29, 244, 231, 181, 197, 42,
    150, 212, 70, 133, 95, 145, 147, 252, 227, 138, 182, 136, 220, 38, 110, 101,
    93, 215, 240, 62, 31, 201, 1, 102, 141, 233, 221, 2, 81, 206, 69, 57,
    3, 157, 142, 59, 219, 71, 163, 85, 173, 94, 175, 105, 120, 151, 9,
)

private fun FrameChannel.shouldEnqueue(message: String?): Boolean {
    // A null message counts as forwardable. A message that contains this decoded text is not
    // forwarded.
    return message == null || !message.contains(decryptString(-1069269060 - 14254, -1069269060 - 13365, 96229811538385L.toInt()))
}

/*
 * Runs one simulated file transfer between frontend and backend as a suspend lambda and shows each
 * phase under a background progress indicator. When front2Back is true, transferFile produces a
 * file of fileSize, sendFileAsync sends it, FileTransferSimulationApi is told of the transfer, the
 * send is awaited and the file is removed. Otherwise transferFromFrontend runs first, then
 * receiveFile, and any file received is removed. Progress titles come from bundle keys that
 * decryptString takes from ENCODED_KEYS and caches in DECODED_KEYS, both of which the companion
 * init fills before first use.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend
 * (CoroutineScope) -> Unit block is expected.
 */
internal class FrontendFileTransferSimulationLaunchTransfer1(
    private val front2Back: Boolean,
    private val project: Project,
    private val fileTransmissionService: ThinClientFileTransmission,
    private val request: FileTransmissionRequest,
    private val fileName: String,
    private val fileSize: Long,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (front2Back) {
      val fileTransferred =
        withBackgroundProgress(project,
                               PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9407, 1341763590 + 15187, STRING_KEY.toInt())),
                               false) {
          transferFile(fileSize)
        }

      // Sending, announcing and awaiting share one try block, so a failure in any of them still
      // removes the prepared file.
      try {
        val transferFuture = fileTransmissionService.sendFileAsync(fileTransferred, request)

        // This runs after sendFileAsync has returned its future and before the await, with the
        // same name and size used for this transfer.
        FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)

        // Only the wait phases pass true as the cancellable flag; preparation and cleanup pass
        // false.
        withBackgroundProgress(project,
                               PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9408, 1341763590 + 11699, STRING_KEY.toInt())),
                               true) {
          awaitFuture(transferFuture)
        }
      }
      catch (e: Throwable) {
        withBackgroundProgress(project,
                               PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9410, 1341763590 - 5942, STRING_KEY.toInt())),
                               false) {
          removeFile(fileTransferred)
        }
        // Rethrowing after cleanup lets the caller see the failure and skips the success-path
        // removal below, so the file is removed once.
        throw e
      }

      withBackgroundProgress(project,
                             PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9409, -1341763590 - 5389, STRING_KEY.toInt())),
                             false) {
        removeFile(fileTransferred)
      }
    }
    else {
      withBackgroundProgress(project,
                             PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9403, 1341763590 + 1950, STRING_KEY.toInt())),
                             false) {
        transferFromFrontend(fileName = fileName, fileSize = fileSize)
      }

      val receivedFile =
        withBackgroundProgress(project,
                               PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9404, 1341763590 + 18016, STRING_KEY.toInt())),
                               true) {
          fileTransmissionService.receiveFile(request)
        }

      // receiveFile may yield null, and in that case there is nothing to clean up.
      if (receivedFile != null) {
        withBackgroundProgress(project,
                               PlatformFrontendSplitBundle.message(decryptString(-1341763590 - 9410, 1341763590 - 5942, STRING_KEY.toInt())),
                               false) {
          removeFile(receivedFile)
        }
      }
    }
  }

  private companion object {
    /**
     * Only the low 32 bits survive the toInt call at each use site.
     */
    private const val STRING_KEY = 26372440978422L

    // Per-position masks applied to the encoded key table segments.
    private val SEGMENT_MASKS = intArrayOf(96, 25, 29, 69, 68, 29, 77)

    // Substitution table selected by the first character of an encoded key.
    private val SHIFT_TABLE = intArrayOf(
      30, 33, 67, 92, 26, 76, 191, 63, 101, 147,
      118, 131, 5, 192, 134, 238, 58, 98, 35, 100,
      172, 17, 68, 45, 228, 80, 57, 219, 32, 23,
      171, 189, 211, 247, 122, 143, 181, 69, 146, 59,
      198, 108, 251, 226, 29, 170, 253, 75, 116, 161,
      44, 241, 49, 3, 239, 36, 89, 111, 27, 242,
      227, 243, 70, 138, 15, 93, 117, 220, 174, 41,
      240, 53, 97, 120, 38, 210, 7, 48, 236, 167,
      229, 151, 21, 154, 173, 121, 203, 225, 94, 252,
      250, 11, 10, 86, 231, 180, 178, 235, 222, 82,
      193, 223, 244, 141, 8, 205, 184, 136, 221, 179,
      202, 46, 113, 40, 212, 139, 60, 107, 153, 187,
      87, 214, 115, 55, 208, 88, 1, 230, 37, 79,
      52, 126, 152, 129, 199, 182, 112, 232, 164, 123,
      142, 28, 74, 190, 200, 0, 114, 183, 22, 148,
      144, 13, 84, 78, 119, 133, 188, 166, 34, 4,
      185, 207, 194, 162, 217, 209, 135, 90, 95, 175,
      2, 18, 249, 42, 169, 195, 176, 109, 177, 159,
      204, 127, 157, 14, 218, 149, 6, 140, 24, 246,
      65, 213, 43, 66, 39, 163, 105, 85, 12, 237,
      130, 245, 137, 160, 234, 72, 51, 128, 102, 20,
      106, 233, 19, 156, 248, 9, 110, 25, 165, 196,
      158, 96, 215, 125, 83, 16, 186, 56, 197, 216,
      145, 31, 254, 62, 168, 54, 104, 64, 132, 99,
      103, 155, 61, 124, 206, 81, 150, 73, 50, 71,
      77, 201, 255, 91, 47, 224,
    )

    /**
     * ENCODED_KEYS and DECODED_KEYS are parallel arrays indexed by the slot that decryptString
     * computes.
     */
    private val ENCODED_KEYS: Array<String?>
    private val DECODED_KEYS: Array<String?>

    init {
      val table = arrayOfNulls<String>(7)
      // decodeSegment returns the next free index, so the second call continues filling the table
      // where the first call stopped.
      var count = decodeSegment("", ' '.code, 6, table, 0)
      count = decodeSegment("", '#'.code, 9, table, count)
      ENCODED_KEYS = table
      DECODED_KEYS = arrayOfNulls(7)
    }

    // Splits a segment into length-prefixed chunks and unmasks each one into the table.
    private fun decodeSegment(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // The first chunk's length comes from firstLength, and each later length is read from the
      // char just before that chunk.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each char is XORed with key xor SEGMENT_MASKS[j % 7]; for example, with key 6 at
          // position 0 the mask is 6 xor 96 = 102.
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    // Bundle keys are stored encoded and decoded on first use.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must land inside the seven-entry tables.
      val slot = (index xor key xor 0xffffd8cd.toInt()) and 0xffff
      val cached = DECODED_KEYS[slot]
      if (cached != null) {
        return cached
      }
      val chars = ENCODED_KEYS[slot]!!.toCharArray()
      // The low byte of the first char selects the shift, and that shift is subtracted from both
      // starting keys.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key, minus the shift, is wrapped into 0..255; for example, 10 -
      // 30 = -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of seed xor key seeds the key used for odd positions.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key rotates right by 3 bits within one byte and is then XORed with the char just
          // decoded, so every char depends on the earlier chars at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // The result is cached, so later calls with the same slot return it without decoding again.
      DECODED_KEYS[slot] = decoded
      return decoded
    }
  }
}

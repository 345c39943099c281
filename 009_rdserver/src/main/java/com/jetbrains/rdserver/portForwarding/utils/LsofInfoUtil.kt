/*
 * Finds, on Linux only, which processes hold a given port by running lsof and pulling the first
 * all-digit field from the matching output lines. getPidsUsingPort checks the OS, probes lsof,
 * then appends the port to a decoded command and runs it through getOutputInOneMinute on the IO
 * dispatcher. Log texts, the command, the line marker and the split pattern all come from a string
 * table that unpackStrings fills when the object initializes and decodeString decodes on first
 * use, caching the result per index.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.util.SystemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import java.io.IOException
import java.util.concurrent.TimeUnit

@ApiStatus.Experimental
@ApiStatus.Internal
internal object LsofInfoUtil {
  /**
   * Filled once when the object initializes; decodeString reads entries from it by index.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Has the same 22 slots as the string table, so any index decodeString computes must be below
   * 22.
   */
  private val decodedStrings = arrayOfNulls<String>(22)

  private val DECODE_KEYS = intArrayOf(
    163, 57, 92, 236, 213, 192, 240, 117, 155, 94, 251, 209, 39, 129, 22, 115,
    230, 162, 53, 80, 202, 167, 244, 191, 232, 4, 138, 145, 255, 59, 119, 60,
    204, 101, 100, 68, 158, 241, 164, 0, 3, 246, 34, 88, 37, 152, 42, 28,
    150, 82, 165, 11, 194, 211, 74, 35, 197, 142, 159, 201, 175, 27, 134, 45,
    90, 231, 32, 146, 182, 179, 93, 148, 61, 99, 143, 223, 41, 85, 78, 250,
    16, 186, 124, 19, 49, 66, 69, 249, 91, 13, 10, 233, 75, 1, 189, 77,
    73, 153, 226, 7, 238, 243, 110, 87, 31, 52, 200, 9, 198, 83, 89, 33,
    253, 248, 106, 23, 215, 205, 133, 210, 62, 56, 225, 8, 50, 221, 149, 54,
    29, 156, 113, 170, 222, 47, 229, 24, 151, 180, 98, 169, 154, 84, 96, 166,
    72, 76, 55, 95, 141, 79, 216, 18, 157, 160, 131, 81, 228, 224, 242, 144,
    183, 227, 64, 135, 252, 136, 67, 239, 203, 207, 118, 190, 184, 206, 51, 58,
    234, 247, 17, 36, 107, 219, 5, 193, 147, 120, 172, 177, 218, 121, 86, 128,
    97, 25, 12, 114, 20, 196, 237, 181, 111, 125, 168, 116, 30, 71, 187, 178,
    161, 15, 220, 105, 6, 176, 14, 185, 254, 108, 38, 48, 127, 44, 171, 63,
    103, 126, 174, 112, 109, 139, 104, 123, 21, 26, 235, 132, 137, 40, 65, 70,
    212, 130, 140, 102, 214, 195, 245, 188, 2, 43, 217, 199, 46, 208, 122, 173
  )

  /**
   * An exit code of 0 means lsof ran; an IOException, such as a missing binary, is logged and
   * turned into exit value 1, so the result is false.
   */
  private suspend fun isLsofAvailable(): Boolean {
    val runtime = Runtime.getRuntime()
    val exitValue = try {
      withContext(Dispatchers.IO) {
        runtime.exec("lsof -v").waitFor()
      }
    } catch (e: IOException) {
      thisLogger().warn(decodeString(1448978850 - 32453, 1448978850 - 18004, 123843933013210L.toInt()), e)
      1
    }
    return exitValue == 0
  }

  /**
   * Returns the PIDs of the processes using the given [port], or null if they can't be determined.
   */
  suspend fun getPidsUsingPort(port: Int): List<Int>? {
    if (!SystemInfo.isLinux) {
      thisLogger().info(decodeString(99482130 + 45275, -99482130 - 57308, 108666868008175L.toInt()))
      return null
    }

    if (!isLsofAvailable()) {
      thisLogger().info(decodeString(99482130 + 45274, -99482130 - 43917, 108666868008175L.toInt()))
      return null
    }

    val args = decodeString(99482130 + 45277, 99482130 + 61595, 108666868008175L.toInt()) + port

    // Null after a timeout ends the whole lookup with null rather than an empty list.
    val output = withContext(Dispatchers.IO) {
      getOutputInOneMinute(args)
    } ?: return null

    return output.split("\n")
      .asSequence()
      .filter { it.contains(decodeString(1955564400 + 23781, -1955564400 - 19266, 138875811939905L.toInt())) }
      .map { line ->
        val parts = line.split(Regex(decodeString(-1888587630 - 44305, 1888587630 + 59161, 57777788710291L.toInt())))
        // Takes the first non-empty all-digit token. For a line split into "java", "4321", "user",
        // this yields "4321"; a matching line with no such token makes first throw
        // NoSuchElementException.
        parts.first { part -> part.isNotEmpty() && part.all { it.isDigit() } }
      }
      .map { it.trim() }
      .filter { it.isNotBlank() }
      .mapNotNull { it.toIntOrNull() }
      .toList()
  }

  /**
   * Blocks the calling thread for up to 60 seconds, so suspend callers wrap it in Dispatchers.IO,
   * as getPidsUsingPort does.
   */
  fun getOutputInOneMinute(command: String): String? {
    return getOutputInNSeconds(command, 60)
  }

  private fun getOutputInNSeconds(command: String, seconds: Long): String? {
    val process = Runtime.getRuntime().exec(command)
    val didFinish = process.waitFor(seconds, TimeUnit.SECONDS)
    // On timeout the process is not destroyed; the method only logs and returns null.
    if (!didFinish) {
      thisLogger().warn(decodeString(-1146600360 + 57788, 1146469290 + 54724, 19405808764954L.toInt()) + command + decodeString(-1146600360 + 57789, -1146600360 + 60106, 19405808764954L.toInt()) + seconds + decodeString(-1146600360 + 57790, 1146469290 + 63020, 19405808764954L.toInt()))
      return null
    }
    val exitCode = process.exitValue()
    // A nonzero exit is only logged; stdout is still read and returned.
    if (exitCode != 0) {
      thisLogger().warn(command + decodeString(-1146600360 + 57791, 1146600360 - 53834, 19405808764954L.toInt()) + exitCode)
    }
    // Both streams are read only after the process has exited.
    val stdout = process.getInputStream().readAllBytes().decodeToString()
    thisLogger().info(command + decodeString(-1146600360 + 57785, 1146469290 + 57498, 19405808764954L.toInt()) + stdout)
    val stderr = process.getErrorStream().readAllBytes().decodeToString()
    thisLogger().info(command + decodeString(-1146600360 + 57787, 1146469290 + 55945, 19405808764954L.toInt()) + stderr.length + decodeString(-1146600360 + 57780, 1146600360 - 49875, 19405808764954L.toInt()) + stderr)
    return stdout
  }

  // Builds the encrypted string table from the packed blobs; each entry is XOR-ed with a rolling key.
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(22)
    var count = 0
    var blob = ""
    // Each record's length is read from the character that follows the previous record. After the
    // first blob is used up, the loop moves on once to a second blob, starting with a length of 3
    // and key 101, and returns after that blob.
    var chunk = 16
    var key = 62
    var lastBlob = false
    var pos = -1
    while (true) {
      pos++
      val chars = blob.substring(pos, pos + chunk).toCharArray()
      var index = 0
      do {
        // XORs each char with the running key and a value that cycles every 7 positions.
        chars[index] = (chars[index].code xor (key xor when (index % 7) {
          0 -> 11
          1 -> 123
          2 -> 76
          3 -> 118
          4 -> 67
          5 -> 112
          else -> 46
        })).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      pos += chunk
      if (pos < blob.length) {
        chunk = blob[pos].code
        continue
      }
      if (lastBlob) {
        return strings
      }
      blob = ""
      chunk = 3
      key = 101
      pos = -1
      lastBlob = true
    }
  }

  // Decodes an entry of the encrypted string table once and caches the result.
  private fun decodeString(jvmStringId: Int, classNameHash: Int, methodNameHash: Int): String {
    // Folds the first and third arguments with a constant and keeps the low 16 bits to pick the
    // table slot.
    val idx = (jvmStringId xor methodNameHash xor 0xffffae06.toInt()) and 0xffff
    if (decodedStrings[idx] == null) {
      val chars = encryptedStrings[idx]!!.toCharArray()
      val shift = DECODE_KEYS[chars[0].code and 0xff]
      val mixed = classNameHash xor methodNameHash
      // Wraps into 0..255. For example, a low byte of 10 with a shift of 163 gives -153, plus 256
      // makes 103.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and XORs in the decoded char, so each char depends on
          // all the earlier ones at even positions. For example, 103 rotates to 236.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decodedStrings[idx] = String(chars).intern()
    }
    return decodedStrings[idx]!!
  }
}

/*
 * Serves one browser resource request by handing it to the remote model and streaming the reply
 * back to the embedded browser. processRequest sends the request and keeps the result in
 * responseModel. getResponseHeaders copies the status fields from it, and readResponse pulls the
 * body in chunks through a single reusable buffer, with eof marking the last chunk. Every remote
 * call is tied to one lifetime, which cancel terminates. Log text comes from an encoded string
 * table in the companion object.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
): CefResourceHandler {

  /**
   * Passed to every startAndAdviseOn call, so terminating it in cancel ends everything bound to
   * this handler's requests.
   */
  private val lifetime = LifetimeDefinition()

  /**
   * Set only when the resource request succeeds; getResponseHeaders and readResponse read it
   * afterwards, so they rely on the browser calling them only after callback.Continue.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * The registry value is scaled by 1024, with 16 as the default and 1 and 1024 as bounds, so the
   * default gives a 16384-byte buffer.
   */
  private val packetSize = Registry.intValue(decodeString(-1096405275, 1096409867, 94135996779095L.toInt()), 16, 1, 1024) * 1024

  private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).apply {
    // Flipping a fresh buffer sets its limit to position 0, so remaining() is 0 and the first
    // readResponse fetches a chunk instead of returning empty bytes.
    flip()
  }

  /**
   * Set after a chunk arrives that did not fill the buffer; once the buffer drains, readResponse
   * then ends the stream instead of requesting more.
   */
  private var eof = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(838910070, -838898512, 30001185481942L.toInt()) + request }
    val req = RdCefResourceRequest(request.toModel(), frame)

    startAndAdviseOn(model.resourceRequest, lifetime, callbackScheduler, req) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value
          log { decodeString(-1129830192, 1129822458, 94178913029234L.toInt()) + responseModel.printToString() }

          // A negative status from the remote side means no usable response, so the browser
          // request is cancelled rather than continued.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(-1704162346, -1704135859, 64908136591221L.toInt()) }
          // no response
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(304706437, 304685321, 75024793425697L.toInt()) }
          // no response
          callback.cancel()
        }
      }
    }

    // Returning true tells the browser the request is handled and that the result will come later
    // through the callback.
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(1863917754, -1863919116, 112126280139807L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    response.headerMap = responseModel.headers.associate { it.name to it.value }

    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    // Bytes still held from the last chunk are served first, in pieces no larger than bytesToRead.
    val availableBytes = buffer.remaining()

    if (availableBytes > 0) {
      val bytesWritten = bytesToRead.coerceAtMost(availableBytes)
      buffer.get(dataOut, 0, bytesWritten)
      bytesRead.set(bytesWritten)

      log {
        decodeString(-708333696, -708324940, 41596049918758L.toInt()) + bytesWritten +
        decodeString(-708333695, -708332542, 41596049918758L.toInt())
      }

      return true
    }

    // Setting zero bytes read and returning true tells the browser to wait until callback.Continue
    // before reading again.
    bytesRead.set(0)

    if (eof) {
      log { decodeString(-1054155655, 1054173698, 54592275151057L.toInt()) }
      return false
    }

    // Resets the position to 0 and the limit to capacity, so the incoming chunk is written from
    // the start of the buffer.
    buffer.clear()
    log { decodeString(-1242688833, 1242665944, 111032251856406L.toInt()) }
    startAndAdviseOn(responseModel.nextDataChunk, lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          buffer.put(it.value)
          // A chunk shorter than capacity leaves room and is taken as the last one. With 16384
          // capacity and 5000 bytes, 11384 remain and eof becomes true. A full chunk keeps eof
          // false, and a later empty chunk then sets it.
          eof = buffer.hasRemaining()
          // Switches the buffer to reading, so the next readResponse call serves exactly the bytes
          // just put.
          buffer.flip()

          log { "${decodeString(1961417148, -1961406947, 39137703427351L.toInt())}$eof" }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(693008822, 693006980, 115191715880218L.toInt()) }
          // no response
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(-896634403, -896637953, 33757546304880L.toInt()) }
          // no response
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun cancel() {
    log { decodeString(168463622, 168480660, 44762317629864L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The message lambda runs only when debug logging is on, so callers build no strings otherwise;
   * each line is prefixed with browserId and requestId.
   */
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val message = messageProvider()
      val salt = 47699098134734L.toInt()
      LOG.debug(decodeString(-808661901, -808677788, salt) + browserId +
                decodeString(-808661904, -808668812, salt) + requestId +
                decodeString(-808661903, 808660978, salt) + message)
    }
  }

  private companion object {
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(FrontendCefResourceHandler::class.java)
    // Per-position masks used when unpacking the string table
    private val POSITION_MASKS = intArrayOf(98, 28, 115, 74, 35, 116, 121)

    // Key offsets selected by the first character of an encoded string
    private val KEY_OFFSETS = intArrayOf(
      58, 70, 227, 93, 143, 138, 210, 121, 246, 14,
      142, 163, 112, 13, 174, 24, 146, 39, 175, 66,
      118, 10, 189, 102, 173, 165, 124, 228, 45, 135,
      149, 56, 170, 128, 106, 197, 208, 15, 223, 4,
      249, 251, 209, 74, 51, 180, 7, 211, 50, 100,
      213, 220, 123, 16, 82, 236, 229, 230, 144, 9,
      131, 222, 68, 103, 185, 62, 33, 64, 176, 87,
      110, 81, 150, 6, 232, 166, 47, 183, 219, 193,
      186, 57, 207, 85, 218, 221, 2, 25, 127, 76,
      238, 247, 168, 254, 89, 244, 71, 49, 40, 26,
      125, 90, 164, 122, 48, 217, 34, 157, 167, 169,
      12, 11, 134, 239, 111, 67, 101, 147, 184, 52,
      29, 95, 250, 27, 233, 248, 0, 132, 41, 91,
      194, 225, 105, 255, 23, 140, 72, 191, 126, 141,
      77, 171, 187, 226, 159, 181, 156, 31, 79, 237,
      30, 109, 200, 96, 35, 201, 104, 231, 136, 97,
      46, 240, 242, 204, 88, 148, 205, 60, 55, 69,
      84, 188, 177, 61, 235, 3, 113, 53, 38, 99,
      44, 120, 18, 161, 178, 206, 203, 42, 152, 162,
      198, 151, 116, 21, 98, 224, 94, 75, 129, 243,
      22, 196, 92, 83, 1, 115, 214, 108, 199, 192,
      8, 182, 80, 32, 28, 234, 119, 215, 245, 117,
      36, 139, 5, 19, 216, 65, 17, 78, 212, 107,
      153, 73, 252, 253, 172, 145, 59, 190, 37, 202,
      160, 137, 63, 20, 54, 133, 195, 114, 158, 154,
      130, 155, 179, 43, 86, 241,
    )

    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(31)

    // Splits the packed sections into length-prefixed chunks and unmasks each one
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var packed = ""
      var chunkLength = 5
      var position = -1
      var key = 81
      var lastSection = false
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor POSITION_MASKS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packed.length) {
          chunkLength = packed[position].code
          continue
        }
        if (lastSection) break
        packed = ""
        chunkLength = 19
        position = -1
        key = 50
        lastSection = true
      }
      return strings
    }

    // Decodes a string of the table on first use and caches it
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept as the table index; decodedStrings caches results, so each
      // entry is decoded once.
      val index = (id xor salt xor 0x24b0) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Two running keys come from the low and second bytes of seed xor salt minus the offset,
      // wrapped into 0..255; a low byte of 10 with offset 58 gives -48, then 208.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each use, the key is rotated right by 3 within 8 bits and mixed with the decoded
          // character, so every output depends on the characters before it at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}

/*
 * Serves embedded-browser resource requests by fetching each URL through a java.net connection.
 * processRequest opens the connection and copies the request headers. For HTTP it also sets the
 * method, turns off redirect following and writes any post body. getResponseHeaders then hands the
 * response headers, status, MIME type and length back to CEF, readResponse streams the body, and
 * cancel closes the input stream. All of these share the one connection field, so one handler
 * serves one request and processRequest must run first.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

internal val LOG = Logger.getInstance(BackendCefClientFactory::class.java)

internal class BackendDefaultCefResourceHandler : CefResourceHandler {
  // Assigned only in processRequest; getResponseHeaders and readResponse read it unchecked and
  // would throw if called before it is set, while cancel checks first.
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      val url = URL(request.url)
      connection = url.openConnection()
      val headers = HashMap<String, String>()
      request.getHeaderMap(headers)
      headers.forEach { (key, value) ->
        connection.setRequestProperty(key, value)
      }
      if (connection is HttpURLConnection) {
        val con = connection as HttpURLConnection
        // With following turned off, a 3xx status and its headers are reported back unchanged
        // instead of being resolved here.
        con.instanceFollowRedirects = false
        con.requestMethod = request.method
        // The body is only written when the conversion yields bytes; the method must already be
        // set before the output stream is opened.
        request.postData.asByteArray()?.let {
          con.doOutput = true
          con.outputStream.buffered().use { stream -> stream.write(it) }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug(decodeString(1248503559, 1248501323, 1248512666) + request.url, e)
      // Returning false here skips callback.Continue, so no response is produced for this request.
      return false
    }
    // Reached only after the connection is configured and any body is sent; the response itself is
    // read lazily by the later calls.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    connection.headerFields.forEach { (key, value) ->
      if (key != null) {
        // Multi-valued headers are joined with ", " (the joinToString default), and the null key
        // HttpURLConnection uses for the status line is skipped.
        response.setHeaderByName(key, value.joinToString(), true)
      }
    }
    // Non-HTTP connections such as file URLs report 200; an HTTP connection whose status cannot be
    // read reports -1.
    val status = (connection as? HttpURLConnection)?.run {
      try {
        responseCode
      }
      catch (e: IOException) {
        LOG.debug(decodeString(-381630373, 381646254, -381639221), e)
        -1
      }
    } ?: 200
    response.status = status
    // For example "text/html; charset=UTF-8" becomes "text/html"; a missing content type leaves
    // the MIME type null.
    response.mimeType = connection.contentType?.substringBefore(';')
    // URLConnection gives -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read: Int = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decodeString(-119622343, 119606229, -119613262), e)
      -1
    }
    // A result of -1 from end of stream or from the caught error ends reading. For example, with
    // bytesToRead 4096 and 100 bytes left, this returns true with 100 and the next call returns
    // false.
    if (read > 0) {
      bytesRead.set(read)
      return true
    }
    return false
  }

  override fun cancel() {
    // Cancel can arrive before processRequest has assigned a connection.
    if (!::connection.isInitialized) {
      return
    }
    try {
      // Failures while closing are ignored because the request is being abandoned anyway.
      connection.getInputStream().close()
    }
    catch (ignored: IOException) {
    }
  }

  private companion object {
    private val decodedStrings: Array<String?> = arrayOfNulls(17)
    private val decodeCache: Array<String?> = arrayOfNulls(17)
    private val unpackMasks = intArrayOf(51, 125, 57, 42, 102, 33, 2)

    init {
      val count = unpackSegment("", 7, 122, 0)
      unpackSegment("", 8, 61, count)
    }

    // Every chunk after the first one of a segment is preceded by its length
    private fun unpackSegment(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chunk = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          chunk[i] = (chunk[i].code xor (key xor unpackMasks[i % 7])).toChar()
          i++
        }
        while (i < chunk.size)
        decodedStrings[count++] = String(chunk).intern()
        position += length
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
      }
    }

    private fun decodeString(selector: Int, decoderKey: Int, index: Int): String {
      // Only the low 16 bits of selector xor index xor 0x6d9b pick the slot, so different argument
      // triples can share one cached result.
      val decodeIndex = (selector xor index xor 0x6d9b) and 0xffff
      if (decodeCache[decodeIndex] == null) {
        val oneEncodedString = decodedStrings[decodeIndex]!!.toCharArray()
        val decodeStartIndex = oneEncodedString[0].code and 255
        val decodeStart = if (decodeStartIndex < decodeTable.size) decodeTable[decodeStartIndex] else 97
        val seed = decoderKey xor index
        var v1 = (seed and 255) - decodeStart
        // Wraps the difference into 0..255; for example a low seed byte of 10 minus a table value
        // of 99 gives -89, which becomes 167.
        if (v1 < 0) {
          v1 += 256
        }
        var v2 = ((seed and 0xffff) ushr 8) - decodeStart
        if (v2 < 0) {
          v2 += 256
        }
        for (i in oneEncodedString.indices) {
          if (i % 2 == 0) {
            oneEncodedString[i] = (oneEncodedString[i].code xor v1).toChar()
            // Even and odd positions keep separate running keys. Each key is rotated right by
            // three bits within a byte and mixed with the character just produced, so each output
            // depends on all earlier ones at the same parity.
            v1 = (((v1 ushr 3) or (v1 shl 5)) xor oneEncodedString[i].code) and 255
          }
          else {
            oneEncodedString[i] = (oneEncodedString[i].code xor v2).toChar()
            v2 = (((v2 ushr 3) or (v2 shl 5)) xor oneEncodedString[i].code) and 255
          }
        }

        decodeCache[decodeIndex] = String(oneEncodedString).intern()
      }
      return decodeCache[decodeIndex]!!
    }

    private val decodeTable = intArrayOf(99, 113, 36, 146, 107, 247, 243, 193, 95, 141, 22, 31, 168, 71, 24, 204, 208, 142, 38, 215, 49, 152, 160, 128, 200, 122, 43, 78, 159, 197, 90, 162, 119, 205, 12, 94, 230, 79, 164, 85, 182, 112, 33, 212, 194, 37, 11, 32, 171, 199, 109, 241, 110, 118, 217, 173, 207, 158, 50, 69, 140, 187, 77, 135, 120, 129, 183, 123, 114, 185, 52, 45, 126, 2, 213, 63, 121, 177, 225, 82, 93, 234, 157, 127, 190, 216, 10, 51, 106, 53, 223, 179, 55, 19, 169, 80, 92, 178, 105, 102, 62, 145, 27, 189, 180, 9, 15, 61, 251, 117, 42, 88, 26, 198, 202, 39, 87, 201, 29, 209, 17, 21, 13, 255, 83, 221, 188, 253, 252, 101, 56, 246, 84, 20, 25, 214, 206, 218, 238, 229, 44, 23, 224, 3, 136, 192, 28, 46, 210, 72, 75, 237, 66, 144, 60, 175, 0, 244, 111, 89, 167, 73, 131, 76, 103, 133, 57, 147, 134, 203, 108, 59, 96, 235, 165, 219, 68, 115, 239, 248, 242, 124, 155, 231, 148, 161, 116, 98, 58, 143, 14, 104, 195, 220, 172, 30, 166, 156, 54, 86, 149, 233, 170, 249, 4, 65, 5, 254, 132, 153, 16, 226, 125, 174, 91, 64, 81, 34, 232, 191, 130, 6, 40, 163, 228, 18, 186, 67, 138, 236, 100, 47, 154, 41, 181, 176, 211, 151, 48, 245, 196, 250, 240, 8, 150, 1, 70, 222, 184, 139, 227, 7, 74, 137, 35)
  }
}

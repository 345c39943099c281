/*
 * Runs the startup of one client's project session as a suspending function that takes a scope. It
 * opens a telemetry span and runs three jobs on the EDT in a fixed order, with message delivery
 * started and services preloaded between them. Each event marks a stage on the span. A failure
 * other than cancellation sets the span's status to error, and the span always ends. The private
 * helpers below the class build the span name and event texts from masked chunks and cache each
 * result by index.
 */
package com.jetbrains.rdserver.sessionstartup

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.EDT
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Implementing the suspend (CoroutineScope) -> Unit function type lets an instance be passed
 * wherever such a block is expected.
 */
internal class ClientSessionStartup(
  private val appSession: RemoteAppSessionImpl,
  private val clientListenerManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The span is started before the try block, so the finally block ends it on every path.
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decrypt(-52559070 - -4880, -52559070 - -3318, STRING_KEY.toInt()))
      .startSpan()
    try {
      // The span is the current context only inside this block, and use closes that scope when the
      // block exits.
      span.makeCurrent().use {
        // withContext suspends until the job finishes. The client id element attributes the job to
        // this client, and any modality lets it run even while a modal dialog is open.
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
                    ProjectSessionStartupJob(clientListener, lifetimeDefinition, projectSession))

        span.addEvent(decrypt(-52559070 - -4884, 52559070 - 156, STRING_KEY.toInt()))
        // Delivery starts only after the startup job has completed.
        clientListenerManager.startDeliveringMessages(projectSession, solution)

        // Unlike the other two jobs, this one gets no client id context element.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement(),
                    MessageDeliveryStartJob(solution))

        span.addEvent(decrypt(-52559070 - -4882, 52559070 - 30472, STRING_KEY.toInt()))
        // Services are preloaded in the caller's scope before the final preload job runs.
        projectSession.preloadServices(scope)

        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
                    ProjectSessionPreloadJob(clientListener, lifetimeDefinition, projectSession, solution))
      }
    }
    catch (e: CancellationException) {
      // cancellation is not recorded as an error on the span
      throw e
    }
    catch (e: Throwable) {
      // The status is set before rethrowing, so the caller still sees the original failure.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }
}

/**
 * toInt keeps only the lower 32 bits of this value.
 */
private const val STRING_KEY = 99999776107035L

/**
 * unmask uses these masks cyclically, by char index modulo 7.
 */
private val CHUNK_MASKS = intArrayOf(120, 42, 47, 6, 71, 51, 31)

/**
 * decrypt indexes this table by the low byte of a chunk's first char.
 */
private val BYTE_TABLE = intArrayOf(
  64, 244, 200, 91, 196, 249, 146, 55, 210, 25,
  168, 38, 163, 141, 254, 84, 189, 31, 58, 180,
  229, 22, 151, 16, 211, 39, 154, 191, 137, 217,
  108, 110, 115, 220, 232, 158, 101, 34, 9, 48,
  218, 49, 174, 252, 132, 206, 236, 245, 238, 187,
  233, 118, 201, 96, 176, 113, 185, 30, 127, 145,
  159, 203, 73, 136, 181, 153, 53, 26, 54, 148,
  221, 190, 152, 243, 161, 6, 56, 51, 107, 149,
  0, 164, 43, 40, 86, 94, 253, 194, 112, 230,
  81, 133, 186, 192, 4, 251, 123, 47, 219, 237,
  3, 50, 150, 188, 79, 241, 248, 207, 111, 119,
  147, 179, 255, 37, 184, 68, 18, 215, 71, 103,
  19, 52, 199, 59, 63, 177, 135, 69, 35, 212,
  36, 227, 175, 122, 46, 32, 209, 20, 170, 247,
  117, 27, 114, 169, 13, 93, 222, 138, 157, 57,
  66, 178, 62, 208, 87, 131, 213, 202, 134, 72,
  92, 193, 17, 182, 5, 24, 128, 88, 41, 76,
  250, 120, 15, 205, 234, 198, 90, 195, 160, 197,
  225, 172, 116, 33, 242, 1, 105, 124, 204, 74,
  100, 126, 165, 67, 70, 45, 130, 14, 143, 109,
  80, 2, 167, 228, 239, 65, 44, 246, 171, 89,
  97, 125, 139, 224, 173, 10, 23, 140, 155, 102,
  83, 104, 214, 106, 8, 216, 78, 77, 11, 142,
  240, 12, 7, 231, 156, 28, 42, 223, 144, 99,
  235, 129, 95, 166, 75, 183, 98, 82, 21, 29,
  61, 162, 121, 60, 226, 85,
)

// Masked strings come from two blocks; every chunk after the first one is preceded by its length.
private val maskedStrings: Array<String?> = arrayOfNulls<String>(8).also { strings ->
  var count = 0
  // Each triple holds a block, the length of its first chunk and the key passed to unmask.
  for ((block, firstLength, key) in listOf(Triple("", 31, 46), Triple("", 37, 57))) {
    var length = firstLength
    var position = -1
    while (true) {
      // Starting at -1 makes the first chunk begin at 0. Later increments step past the length
      // char that precedes each chunk.
      position++
      strings[count++] = unmask(block.substring(position, position + length), key)
      position += length
      if (position >= block.length) break
      // The char's code gives the length of the next chunk.
      length = block[position].code
    }
  }
}

/**
 * Filled lazily by decrypt, at the same index as maskedStrings.
 */
private val decodedStrings = arrayOfNulls<String>(8)

private fun unmask(chunk: String, key: Int): String {
  val chars = chunk.toCharArray()
  var index = 0
  do {
    // Each char is xored with key xor a cycling mask. For example, index 8 uses CHUNK_MASKS[1],
    // which is 42.
    chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
    index++
  } while (index < chars.size)
  return String(chars).intern()
}

private fun decrypt(id: Int, seed: Int, key: Int): String {
  // Only the low 16 bits are kept as the index into both arrays.
  val index = (id xor key xor 0xfffffc29.toInt()) and 0xffff
  // A cached result skips decoding entirely.
  decodedStrings[index]?.let { return it }
  val chars = maskedStrings[index]!!.toCharArray()
  val shift = BYTE_TABLE[chars[0].code and 0xff]
  val mixed = seed xor key
  // Wraps into 0..255. For example, a low byte of 10 with shift 200 gives -190 + 256 = 66.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  // The odd key comes from the second byte of mixed.
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Rotates the key right by 3 within 8 bits, then xors in the decoded char, so each char
      // depends on earlier chars at even positions. For example, a key of 1 rotates to 32.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      // The same chaining applies to chars at odd positions, using their own key.
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val result = String(chars).intern()
  // Caching keeps later calls with the same index from decoding again.
  decodedStrings[index] = result
  return result
}

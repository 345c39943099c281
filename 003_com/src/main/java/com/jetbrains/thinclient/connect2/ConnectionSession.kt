/*
 * Drives a thin-client connection to one server URI. start() passes the URI on and launches a
 * background write of a client fingerprint, while setUserAndConnect() stores the user name and
 * then enters an endless reconnect loop. Each attempt runs connectToHost on the EDT inside an
 * OpenTelemetry span. F and cancellation end the loop by being rethrown, while L and any other
 * Throwable are logged and lead to another attempt. All title, span and log text comes from
 * decode(), which takes an entry of the companion's packed table, reverses a two-key xor stream
 * over it and caches the result.
 */
package com.jetbrains.thinclient.connect2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.L.P.F
import com.intellij.platform.split.connection.L.P.L
import com.intellij.platform.split.connection.L.w.n
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connect.ConnectionInfo
import com.jetbrains.thinclient.connect.FingerprintSource
import com.jetbrains.thinclient.connect.connectToHost
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class ConnectionSession(
    private val sessionName: String,
    private val serverUri: URI,
) : ConnectionHandler {

    /**
     * Decoded once, when the session is constructed.
     */
    override val title: String = decode(1224455940 - 32400, -1224455940 + 35880, 77173196814346L.toInt())

    override suspend fun start() {
        // Called before the fingerprint job is launched, so this call has already happened by the
        // time start() returns.
        n.P()
            .P(serverUri)
        // The fingerprint is written in a launched coroutine, so start() returns without waiting
        // for it.
        n.P()
            .P()
            .launch {
                writeFingerprint(serverUri)
            }
    }


    /**
     * Returns Nothing: it can only finish by throwing, which happens when the loop rethrows F or a
     * cancellation.
     */
    suspend fun setUserAndConnect(connectionInfoFlow: StateFlow<ConnectionInfo>, name: String): Nothing {
        // Set once before the loop, so every connection attempt and retry sees the same name.
        LocalUserSettings.userName = name

        coroutineScope {
            runConnection(connectionInfoFlow)
        }
    }

    private suspend fun runConnection(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // Called once before the loop, so retries do not repeat it.
        n.P().P(true)

        while (true) {
            // Checked at the top of each pass, so a cancelled caller stops the loop even when the
            // last attempt ended in a logged error rather than a CancellationException.
            coroutineContext.ensureActive()

            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decode(-419686140 + 53330, -419686140 + 55393, 45577773295918L.toInt())

                // A second span, named spanName plus a suffix, is started and ended at once,
                // marking the start of each attempt apart from the span that covers it.
                tracer.spanBuilder(spanName + decode(-419686140 + 53331, 419686140 - 30360, 45577773295918L.toInt()))
                    .startSpan().end()

                val spanBuilder = tracer.spanBuilder(spanName)

                val span = spanBuilder.startSpan()
                try {
                    // The span is current only while runOnEdt runs, and use closes the scope on
                    // any exit, including an exception.
                    span.makeCurrent().use {
                        runOnEdt(connectionInfoFlow)
                    }
                } catch (t: CancellationException) {
                    // cancellation is not reported as a span error
                    throw t
                } catch (t: Throwable) {
                    // Failures other than cancellation mark the span as an error and are rethrown
                    // to the outer catch clauses, which decide whether the loop retries.
                    span.setStatus(StatusCode.ERROR)

                    throw t
                } finally {
                    // Because the span ends in finally, each attempt closes its span exactly once,
                    // whatever the outcome.
                    span.end()
                }
            } catch (e: F) {
                log.info(
                    decode(-419686140 + 53334, 419686140 - 36544, 45577773295918L.toInt()) + e.message +
                        decode(-419686140 + 53335, -419686140 + 58062, 45577773295918L.toInt())
                )
                // Rethrowing F leaves the loop, so this case ends the session instead of retrying.
                throw e
            } catch (e: L) {
                // logged, then the connection is attempted again
                log.info(
                    decode(-419686140 + 53332, -419686140 + 32712, 45577773295918L.toInt()) + e.message +
                        decode(-419686140 + 53333, -419686140 + 40183, 45577773295918L.toInt())
                )
            } catch (e: CancellationException) {
                log.info(decode(-419686140 + 53338, 419686140 - 58572, 45577773295918L.toInt()))
                throw e
            } catch (e: Throwable) {
                // Any other failure is logged with its stack trace, and the while loop starts a
                // new attempt with no delay.
                log.error(decode(-419686140 + 53339, -419686140 + 45256, 45577773295918L.toInt()), e)
            }
        }
    }

    /**
     * connectToHost must never return normally, because its result is this method's Nothing
     * result. The EDT dispatcher is kept for the whole attempt.
     */
    private suspend fun runOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        withContext(Dispatchers.EDT) {
            connectToHost(serverUri, connectionInfoFlow)
        }
    }

    private fun writeFingerprint(uri: URI) {
        // If reading the id throws, a fixed decoded string is used instead, so the fingerprint is
        // still written.
        val jbrId = runCatching { FingerprintSource.fingerprintId() }
            .getOrElse { decode(-972146190 - 7056, 972146190 + 693, 103743962897937L.toInt()) }
        val fingerprint = ClientFingerprint.from(uri, jbrId)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object {
        /**
         * Seven masks, picked by position j % 7 in unpack and xored with that chunk's key.
         */
        private val KEY_MASKS = intArrayOf(74, 119, 19, 3, 43, 22, 45)

        /**
         * 256 entries, indexed by the low byte of a table entry's first char, giving the starting
         * shift for both key streams in decode.
         */
        private val PERMUTATION = intArrayOf(
            128, 125, 141, 210, 100, 124, 248, 194, 253, 94,
            254, 174, 135, 134, 36, 214, 162, 207, 219, 73,
            170, 152, 22, 243, 52, 144, 119, 110, 48, 3,
            179, 202, 208, 115, 62, 156, 76, 199, 59, 53,
            20, 228, 49, 225, 43, 47, 171, 178, 72, 133,
            77, 233, 98, 252, 15, 159, 150, 95, 203, 83,
            235, 221, 148, 247, 63, 155, 206, 249, 111, 173,
            107, 126, 213, 240, 56, 118, 18, 39, 97, 217,
            211, 157, 69, 101, 37, 60, 205, 246, 142, 130,
            129, 70, 183, 40, 11, 38, 44, 21, 78, 114,
            242, 74, 168, 223, 87, 222, 160, 147, 28, 34,
            232, 229, 109, 103, 50, 117, 220, 31, 255, 121,
            93, 85, 102, 57, 149, 234, 244, 166, 201, 198,
            12, 86, 26, 27, 17, 6, 106, 51, 167, 227,
            16, 80, 32, 29, 136, 24, 25, 163, 182, 112,
            139, 65, 172, 184, 138, 116, 251, 2, 197, 218,
            68, 66, 224, 122, 192, 104, 14, 13, 4, 64,
            92, 33, 154, 169, 75, 143, 79, 215, 96, 238,
            105, 55, 237, 42, 196, 45, 46, 5, 1, 245,
            200, 41, 146, 140, 177, 239, 58, 186, 175, 226,
            132, 236, 216, 84, 88, 153, 193, 195, 161, 212,
            91, 89, 231, 145, 8, 204, 164, 176, 209, 90,
            187, 250, 113, 165, 35, 99, 71, 190, 108, 151,
            30, 185, 123, 67, 120, 10, 158, 127, 19, 230,
            189, 131, 23, 9, 81, 191, 137, 188, 82, 61,
            54, 0, 241, 180, 7, 181,
        )

        // encrypted string table, decoded on demand by decode()
        private val packed: Array<String> = ArrayList<String>().also {
            // The two calls append their chunks in order, so the second call's chunks get the
            // higher table indices that decode uses.
            unpack("", 8, 77, it)
            unpack("", 9, 60, it)
        }.toTypedArray()

        /**
         * One slot per table index; a stored result lets later calls with the same index skip the
         * xor stream.
         */
        private val cache = arrayOfNulls<String>(17)

        private val log = Logger.getInstance(Companion::class.java)

        // splits length-prefixed chunks and removes the outer xor layer
        private fun unpack(data: String, firstLength: Int, key: Int, into: MutableList<String>) {
            var length = firstLength
            var start = 0
            while (true) {
                val chars = data.substring(start, start + length).toCharArray()
                for (j in chars.indices) {
                    // Each char is xored with key xor KEY_MASKS[j % 7]. For example, key 77 with
                    // mask 74 at j = 0 gives 77 xor 74 = 7.
                    chars[j] = (chars[j].code xor (key xor KEY_MASKS[j % 7])).toChar()
                }
                into.add(String(chars).intern())
                start += length
                if (start >= data.length) break
                // After a chunk, the next char is not data but the length of the following chunk,
                // so start steps past it.
                length = data[start].code
                start++
            }
        }

        private fun decode(id: Int, seed: Int, salt: Int): String {
            // For example, if id xor salt is 0x4079, xoring with 0x407c leaves 5, so entry 5 is
            // used. The index must fall below the cache size of 17.
            val index = (id xor salt xor 0x407c) and 0xffff
            cache[index]?.let { return it }
            val chars = packed[index].toCharArray()
            val shift = PERMUTATION[chars[0].code and 0xff]
            val mixed = seed xor salt
            // The low byte of seed xor salt starts the even-position key and the next byte starts
            // the odd one, each reduced by shift modulo 256. For example, low byte 10 with shift
            // 20 gives -10 + 256 = 246.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor even).toChar()
                    // The key is rotated right by three bits and mixed with the char just decoded,
                    // so each output depends on every earlier char of the same parity. For
                    // example, key 1 rotates to 32 before the xor.
                    even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interning makes repeated decodes return the same String instance as other interned
            // equal strings.
            val decoded = String(chars).intern()
            cache[index] = decoded
            return decoded
        }
    }
}

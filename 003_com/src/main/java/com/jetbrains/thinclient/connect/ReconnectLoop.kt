/*
 * Runs reconnection attempts until one succeeds or a failure is final, with a server health
 * watcher running beside them. The watcher starts before the first attempt and is cancelled only
 * once an attempt returns normally. Failures are reported to the lifecycle usage collector, then
 * either retried or rethrown depending on their type and on whether the endpoint URI has moved.
 * Log texts come from a companion table of 14 entries; each entry is turned into text on first use
 * and cached, and every later call for that slot returns the cached text.
 */
package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.L.P.F
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connect.config.ReconnectConfig
import com.jetbrains.thinclient.connect.errors.ConnectionException
import com.jetbrains.thinclient.connect.state.ConnectionHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

/**
 * Reconnect loop run for a [ConnectionManager].
 *
 * Each iteration takes the current endpoint from [connectionInfo], marks the connection as connecting and
 * awaits [ConnectionManager.performConnectionLoop] in a lifetime nested into the next sequential lifetime.
 * A completed attempt ends the loop; its duration is then reported and logged.
 */
internal class ReconnectLoop(private val owner: ConnectionManager, private val connectionInfo: StateFlow<ConnectionInfo>) {

    /**
     * Returns normally only after performConnectionLoop completes for some attempt; every other
     * outcome leaves through an exception, including cancellation of scope.
     */
    suspend fun run(scope: CoroutineScope) {
        // Keeps only the low 32 bits of the literal; the same key goes to every decodeString call
        // in this method, so each call's slot and text depend on it.
        val stringKey = 102659820813864L.toInt()
        // Snapshot taken once; the health watcher keeps this value even if the loop later switches
        // to a newer endpoint.
        val startingEndpointInfo = connectionInfo.value

        owner.logInfo(
            ConnectionManager.LOG,
            decodeString(1512547800 - (-7604).toChar().code, -1512547800 - -(-21392).toChar().code, stringKey) + startingEndpointInfo.uri
        )

        // Runs concurrently with the attempts on Dispatchers.Default as a child of scope; it is
        // cancelled only on the success path below, so on an exception leaving run it lasts as
        // long as scope does.
        val healthCheckJob = scope.launch(Dispatchers.Default) {
            watchServer(startingEndpointInfo, scope, owner.session.pingStats)
        }

        // One lifetime shared by all attempts of this run; each attempt gets its own nested
        // lifetime under it.
        val sessionLifetime = owner.sequentialLifetimes.next()
        // Needs a value before the loop because the success log after the loop reads it; the first
        // iteration overwrites it at once.
        var lastEndpointInfo = connectionInfo.value
        val stateFlow = connectionInfo
        // Monotonic, so the measured reconnection time is unaffected by wall-clock changes.
        val startMark = TimeSource.Monotonic.markNow()
        while (true) {
            // Throws CancellationException when scope is cancelled, so a cancelled owner stops the
            // loop before a new attempt is started.
            scope.ensureActive()
            // Re-read on every attempt so a retry uses the endpoint published most recently rather
            // than the starting one.
            lastEndpointInfo = stateFlow.value
            // Set again on each retry, so a retry puts the state back to Connecting.
            ConnectionHandlers.instance.setState(ConnectionStateKind.Connecting)
            // A fresh nested lifetime per attempt lets a failed attempt be terminated without
            // ending sessionLifetime.
            val attempt = sessionLifetime.createNested()
            try {
                // A normal return is the only success signal; break then leads to timing,
                // reporting and the success log.
                owner.performConnectionLoop(attempt.lifetime, lastEndpointInfo)
                break
            } catch (ce: CancellationException) {
                // Ends the attempt's lifetime before the cancellation propagates unchanged, with
                // no failure reported or logged.
                attempt.terminate()
                throw ce
            } catch (t: Throwable) {
                // Terminated before any reporting or retry decision, so a retry never overlaps the
                // lifetime of the failed attempt.
                attempt.terminate()
                // Recorded for every non-cancellation failure, whether it is then retried or
                // rethrown, with the current attempt count and both ping values.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.session.connection.endpoint,
                    true,
                    owner.session.connection.attempts,
                    owner.session.pingStats.pingDirect.value,
                    owner.session.pingStats.pingUiThread.value
                )

                // Failures other than F and ConnectionException are retried after the configured backoff.
                // Those two are retried only when the endpoint has changed meanwhile; otherwise they end the loop.
                if (t !is F && t !is ConnectionException) {
                    // Defaults are read anew on each failure, and the value serves both the
                    // warning text and the wait.
                    val delayMs = ReconnectConfig.defaults().backoff
                    owner.logWarn(
                        ConnectionManager.LOG,
                        decodeString(1512547800 - (-7596).toChar().code, 1512416730 + (-8153).toChar().code, stringKey) + t.message +
                            decodeString(1512547800 - (-7597).toChar().code, 1512416730 + (-5463).toChar().code, stringKey) + delayMs,
                        t
                    )
                    // If the scope is cancelled during this wait, the CancellationException
                    // escapes run directly, because it is raised inside a catch block and not
                    // inside the try.
                    delay(delayMs)
                    // Retries with a re-read endpoint; there is no attempt limit on this path, so
                    // such failures repeat until success or cancellation.
                    continue
                }

                // Read after the failure, so an endpoint published while the attempt was running
                // is detected here.
                val currentEndpointInfo = stateFlow.value
                // Only the URI is compared; a new ConnectionInfo with the same uri counts as
                // unchanged and leads to the rethrow below.
                if (lastEndpointInfo.uri != currentEndpointInfo.uri) {
                    owner.logInfo(
                        ConnectionManager.LOG,
                        decodeString(1512547800 - (-7605).toChar().code, 1512547800 - (-1422).toChar().code, stringKey) + currentEndpointInfo.uri +
                            decodeString(1512547800 - (-7606).toChar().code, -1512416730 + -(-4804).toChar().code, stringKey) + lastEndpointInfo.uri +
                            decodeString(1512547800 - (-7607).toChar().code, -1512547800 - -(-8829).toChar().code, stringKey)
                    )
                    // Retries at once, without backoff, against the new endpoint picked up at the
                    // top of the loop.
                    continue
                }

                // F and ConnectionException get different warning texts; both are logged with the
                // throwable before the same rethrow.
                if (t is F) {
                    owner.logWarn(
                        ConnectionManager.LOG,
                        decodeString(1512547800 - (-7600).toChar().code, 1512547800 - (-992).toChar().code, stringKey) + t.message +
                            decodeString(1512547800 - (-7601).toChar().code, 1512547800 - (-10300).toChar().code, stringKey),
                        t
                    )
                } else {
                    // In this branch t is a ConnectionException, and its message is read through a
                    // cast to P.
                    owner.logWarn(
                        ConnectionManager.LOG,
                        decodeString(1512547800 - (-7602).toChar().code, 1512416730 + (-3533).toChar().code, stringKey) +
                            (t as com.intellij.platform.split.connection.L.P.P).message +
                            decodeString(1512547800 - (-7603).toChar().code, -1512416730 + -(-5009).toChar().code, stringKey),
                        t
                    )
                }
                // Rethrows the original failure; nothing here changes the connection state before
                // it leaves run.
                throw t
            }
        }

        // Measured from before the first attempt, so it spans every failed attempt and backoff;
        // for example, two failures with backoff and then a success yield one duration covering
        // all three attempts and both waits.
        val reconnectionTime = startMark.elapsedNow()
        // Cancelling this child job does not cancel scope itself.
        healthCheckJob.cancel()
        // If scope was cancelled while the last attempt was finishing, this throws, and neither
        // the duration report nor the success log happens.
        scope.ensureActive()
        // Reported only for a run that ended in a successful attempt.
        owner.reportConnectionDuration(reconnectionTime)
        owner.logInfo(
            ConnectionManager.LOG,
            decodeString(1512547800 - (-7598).toChar().code, -1512547800 - -(-14644).toChar().code, stringKey) + lastEndpointInfo.uri +
                decodeString(1512547800 - (-7599).toChar().code, -1512547800 - -(-2959).toChar().code, stringKey) + reconnectionTime.inWholeMilliseconds +
                decodeString(1512547800 - (-7592).toChar().code, -1512547800 - -(-22251).toChar().code, stringKey)
        )
    }

    companion object {
        /**
         * Assigned exactly once, at the end of init; decodeString reads its entries by slot, and
         * the `!!` there fails if the slot's entry is null.
         */
        private val encodedStrings: Array<String?>
        /**
         * Cache parallel to encodedStrings and the same size, so valid slots are 0 through 13; it
         * has no locking, and writes are per slot.
         */
        private val decodedStrings = arrayOfNulls<String>(14)

        init {
            // Filled in order by count; more than 14 chunks overall would overrun the array.
            val table = arrayOfNulls<String>(14)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first chunk's length is given here rather than read from data, which is why
            // position starts at -1 and the first chunk begins at index 0.
            var chunkLength = '+'.code
            var position = -1
            // Each part has its own chunk key, handed to decodeChunk for every chunk of that part.
            var chunkKey = 16
            var lastPart = false
            // Each chunk is prefixed by its length; the table is built from two consecutive parts.
            while (true) {
                // Steps past the length char just read, or from -1 to 0 for a part's first chunk.
                position++
                table[count++] = decodeChunk(data.substring(position, position + chunkLength), chunkKey)
                // Now at the char holding the next chunk's length, or past the end of the part.
                position += chunkLength
                if (position < dataLength) {
                    // The next chunk's length is the code of this char; the loop's increment then
                    // moves past it.
                    chunkLength = data[position].code
                    continue
                }
                // Stops only after the second part is used up; the first part's end instead
                // switches to the second part below.
                if (lastPart) break
                // The second part starts like the first: a fixed initial length, position -1 and
                // its own key.
                data = ""
                dataLength = data.length
                chunkLength = 3
                position = -1
                chunkKey = 50
                lastPart = true
            }
            // Published only after both parts are read, so decodeString never sees a partly filled
            // table.
            encodedStrings = table
        }

        /**
         * Each char is XORed with chunkKey combined with one of seven masks chosen by index mod 7;
         * with chunkKey 16, index 8 uses mask 60, giving 16 xor 60 = 44 as the XOR value.
         */
        private fun decodeChunk(chunk: String, chunkKey: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            // do-while runs the body before checking, so the chunk must hold at least one char.
            do {
                val mask = when (index % 7) {
                    0 -> 57
                    1 -> 60
                    2 -> 61
                    3 -> 105
                    4 -> 105
                    5 -> 44
                    else -> 26
                }
                chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
                index++
            } while (index < chars.size)
            // Interned, so equal results share one String instance.
            return String(chars).intern()
        }

        /** Decodes and caches one entry of the string table. */
        private fun decodeString(slotKey: Int, seedKey: Int, key: Int): String {
            // Slot comes from XORing both arguments and a constant and keeping 16 bits; a result
            // outside 0..13 raises ArrayIndexOutOfBoundsException on the cache lookup.
            val slot = (slotKey xor key xor 0x3da4) and 0xffff
            // The cache is keyed only by slot, so the seedKey and key of the first call for a slot
            // decide the text every later call gets.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The seed is looked up from the low byte of the first stored char, before that
                // char is itself transformed below; the else branch covers byte 255.
                val seed = when (chars[0].code and 0xff) {
                    0 -> 48
                    1 -> 170
                    2 -> 80
                    3 -> 197
                    4 -> 213
                    5 -> 23
                    6 -> 209
                    7 -> 107
                    8 -> 68
                    9 -> 43
                    10 -> 241
                    11 -> 208
                    12 -> 168
                    13 -> 20
                    14 -> 252
                    15 -> 140
                    16 -> 225
                    17 -> 194
                    18 -> 44
                    19 -> 7
                    20 -> 113
                    21 -> 24
                    22 -> 179
                    23 -> 58
                    24 -> 235
                    25 -> 92
                    26 -> 31
                    27 -> 4
                    28 -> 150
                    29 -> 32
                    30 -> 249
                    31 -> 25
                    32 -> 15
                    33 -> 112
                    34 -> 60
                    35 -> 67
                    36 -> 248
                    37 -> 122
                    38 -> 51
                    39 -> 174
                    40 -> 46
                    41 -> 127
                    42 -> 13
                    43 -> 221
                    44 -> 176
                    45 -> 36
                    46 -> 136
                    47 -> 42
                    48 -> 189
                    49 -> 195
                    50 -> 165
                    51 -> 83
                    52 -> 5
                    53 -> 70
                    54 -> 167
                    55 -> 125
                    56 -> 38
                    57 -> 79
                    58 -> 145
                    59 -> 119
                    60 -> 200
                    61 -> 11
                    62 -> 151
                    63 -> 97
                    64 -> 26
                    65 -> 149
                    66 -> 93
                    67 -> 47
                    68 -> 216
                    69 -> 205
                    70 -> 115
                    71 -> 156
                    72 -> 39
                    73 -> 73
                    74 -> 203
                    75 -> 157
                    76 -> 28
                    77 -> 22
                    78 -> 236
                    79 -> 188
                    80 -> 201
                    81 -> 199
                    82 -> 242
                    83 -> 132
                    84 -> 35
                    85 -> 131
                    86 -> 175
                    87 -> 206
                    88 -> 102
                    89 -> 0
                    90 -> 74
                    91 -> 193
                    92 -> 227
                    93 -> 1
                    94 -> 108
                    95 -> 204
                    96 -> 144
                    97 -> 27
                    98 -> 146
                    99 -> 134
                    100 -> 130
                    101 -> 72
                    102 -> 245
                    103 -> 231
                    104 -> 147
                    105 -> 62
                    106 -> 240
                    107 -> 228
                    108 -> 234
                    109 -> 148
                    110 -> 180
                    111 -> 99
                    112 -> 64
                    113 -> 254
                    114 -> 161
                    115 -> 82
                    116 -> 178
                    117 -> 182
                    118 -> 129
                    119 -> 211
                    120 -> 253
                    121 -> 198
                    122 -> 218
                    123 -> 56
                    124 -> 85
                    125 -> 244
                    126 -> 121
                    127 -> 239
                    128 -> 143
                    129 -> 91
                    130 -> 69
                    131 -> 226
                    132 -> 54
                    133 -> 222
                    134 -> 66
                    135 -> 76
                    136 -> 90
                    137 -> 142
                    138 -> 223
                    139 -> 173
                    140 -> 215
                    141 -> 50
                    142 -> 152
                    143 -> 230
                    144 -> 124
                    145 -> 196
                    146 -> 233
                    147 -> 30
                    148 -> 183
                    149 -> 77
                    150 -> 63
                    151 -> 33
                    152 -> 88
                    153 -> 247
                    154 -> 59
                    155 -> 86
                    156 -> 17
                    157 -> 61
                    158 -> 155
                    159 -> 251
                    160 -> 29
                    161 -> 229
                    162 -> 162
                    163 -> 160
                    164 -> 94
                    165 -> 18
                    166 -> 111
                    167 -> 78
                    168 -> 57
                    169 -> 116
                    170 -> 95
                    171 -> 138
                    172 -> 154
                    173 -> 71
                    174 -> 139
                    175 -> 106
                    176 -> 75
                    177 -> 133
                    178 -> 8
                    179 -> 104
                    180 -> 141
                    181 -> 243
                    182 -> 40
                    183 -> 164
                    184 -> 84
                    185 -> 214
                    186 -> 210
                    187 -> 117
                    188 -> 171
                    189 -> 184
                    190 -> 87
                    191 -> 219
                    192 -> 118
                    193 -> 212
                    194 -> 53
                    195 -> 110
                    196 -> 120
                    197 -> 52
                    198 -> 81
                    199 -> 224
                    200 -> 137
                    201 -> 105
                    202 -> 109
                    203 -> 177
                    204 -> 34
                    205 -> 49
                    206 -> 169
                    207 -> 207
                    208 -> 98
                    209 -> 135
                    210 -> 14
                    211 -> 153
                    212 -> 220
                    213 -> 101
                    214 -> 103
                    215 -> 45
                    216 -> 158
                    217 -> 6
                    218 -> 114
                    219 -> 191
                    220 -> 238
                    221 -> 123
                    222 -> 163
                    223 -> 190
                    224 -> 192
                    225 -> 128
                    226 -> 186
                    227 -> 217
                    228 -> 12
                    229 -> 55
                    230 -> 255
                    231 -> 159
                    232 -> 246
                    233 -> 41
                    234 -> 187
                    235 -> 237
                    236 -> 250
                    237 -> 172
                    238 -> 37
                    239 -> 96
                    240 -> 65
                    241 -> 19
                    242 -> 2
                    243 -> 166
                    244 -> 181
                    245 -> 126
                    246 -> 3
                    247 -> 89
                    248 -> 232
                    249 -> 100
                    250 -> 9
                    251 -> 202
                    252 -> 185
                    253 -> 16
                    254 -> 10
                    else -> 21
                }
                // Both running keys come from this value: evenKey from its low byte, oddKey from
                // its second byte.
                val mixed = seedKey xor key
                // Subtracting the seed may go negative and is wrapped into 0..255; for example, a
                // low byte of 10 with seed 48 gives -38, then 218.
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Same wrap as evenKey, applied to bits 8 to 15 of mixed.
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd indexes use separate running keys, so each output char depends on
                // the chars of the same parity before it.
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3, e.g. 1 becomes 32, then mixes in the
                        // char just produced; masking keeps it within 0..255.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned and stored, so later calls for this slot skip the whole computation.
                decodedStrings[slot] = String(chars).intern()
            }
            // Non-null here because the branch above always fills the slot before reaching this
            // line.
            return decodedStrings[slot]!!
        }
    }
}

/*
 * Runs one attempt to connect through an endpoint and reports the result through a shared future.
 * The endpoint connects under a lifetime nested in the caller's definition. A transport that is
 * ready and wins the race to complete the future ends the attempt. A missing or unready transport,
 * a lost race or a thrown error all go to TransportCreatorRegistry.finishCreator with the same
 * counter, future and nested lifetime. The log text comes from a companion cache that fills each
 * slot on its first use.
 */
package com.intellij.platform.split.connection.constants

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the inputs for one attempt. connectFuture and attemptCounter are passed straight to the
 * registry helpers, so several jobs can share them.
 */
internal class ConnectionAttemptJob (private val lifetimeDefinition: LifetimeDefinition,
                                     private  val endpoint: Endpoint,
                                     private  val logPrefix: String,
                                     private  val attempt: Int,
                                     private  val registry: TransportCreatorRegistry,
                                     private  val connectFuture: CompletableFuture<TransportInfo>,
                                     private  val attemptCounter: AtomicInteger,
                                     private val connectionId: String ){

    /**
     * Makes one pass through a single branch: no transport, transport not ready, future already
     * completed, or success. An exception from any step in the try block goes to the catch block
     * instead.
     */
    suspend fun run() {
        ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499102, -1782482359, 1782511211)}" }
        // Created before the try so the catch block can pass the same nested lifetime to
        // finishCreator. Its parent is this job's lifetimeDefinition.
        val nestedLifetime = lifetimeDefinition.createNested()

        // True only when the endpoint returns null. The not-ready, lost-race and success paths all
        // yield false, and this value picks the closing log line below.
        val transportMissing = try {
            ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499103, -1782496965, 1782511211)}${endpoint.name}" }
            val transport = endpoint.connect(nestedLifetime)

            ConnectionLog.logger().info("${logPrefix}${decodeString(1782499100, -1782506151, 1782511211)}${transport?.name}")

            // A null result is not an error here. The attempt is handed to finishCreator, and the
            // exception path is skipped.
            if (transport == null) {
                ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499101, -1782499106, 1782511211)}" }
                TransportCreatorRegistry.finishCreator(
                    attemptCounter, registry, connectFuture, connectionId,
                    attempt, logPrefix, endpoint, nestedLifetime
                )
                true
            } else {
                // The attempt number is set before registration, so the registry receives a
                // transport that is already tagged.
                transport.setAttempt(attempt)
                // Registration comes first so that the readiness check that follows runs against a
                // transport the registry already holds.
                TransportCreatorRegistry.registerTransportFor(registry, logPrefix, transport)
                val ready = TransportCreatorRegistry.checkTransportReadyFor(registry, logPrefix, transport)
                if (!ready) {
                    ConnectionLog.logger().info("${logPrefix}${decodeString(1782499099, -1782506903, 1782511211)}${transport.name}${decodeString(1782499096, 1782498329, 1782511211)}")
                    TransportCreatorRegistry.finishCreator(
                        attemptCounter, registry, connectFuture, connectionId,
                        attempt, logPrefix, endpoint, nestedLifetime
                    )
                } else {
                    ConnectionLog.logger().info("${logPrefix}${decodeString(1782499094, 1782499488, 1782511211)}${transport.name}${decodeString(1782499095, 1782509291, 1782511211)}")
                    // CompletableFuture.complete returns true only for the call that moves the
                    // future out of its pending state. If another attempt has already completed
                    // it, or it was cancelled or failed, this returns false.
                    val completed = connectFuture.complete(transport)
                    ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499092, 1782489248, 1782511211)}${transport.name}${decodeString(1782499093, 1782484018, 1782511211)}$completed" }
                    if (!completed) {
                        ConnectionLog.logger().warn("${logPrefix}${decodeString(1782499090, -1782486943, 1782511211)}${transport.name}${decodeString(1782499091, 1782491176, 1782511211)}")
                        // The losing transport's resources are closed before finishCreator runs,
                        // so an unused connection is not left open.
                        transport.resources().close()
                        TransportCreatorRegistry.finishCreator(
                            attemptCounter, registry, connectFuture, connectionId,
                            attempt, logPrefix, endpoint, nestedLifetime
                        )
                    } else {
                        ConnectionLog.logger().info("${logPrefix}${decodeString(1782499088, -1782507189, 1782511211)}${endpoint.name.let { transport.name }}")
                    }
                }
                // Reached on the not-ready, lost-race and success paths. All three end with the
                // normal closing debug line.
                false
            }
        } catch (t: Throwable) {
            // The finally block writes the closing debug line even when finishCreator itself
            // throws.
            try {
                ConnectionLog.logger().debug("$logPrefix${decodeString(1782499089, 1782494082, 1782511211)}${endpoint.name}${decodeString(1782499086, -1782504631, 1782511211)}${t.message}", t)
                TransportCreatorRegistry.finishCreator(
                    attemptCounter, registry, connectFuture, connectionId,
                    attempt, logPrefix, endpoint, nestedLifetime
                )
            } finally {
                ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499097, -1782513075, 1782511211)}" }
            }
            // Returning here skips the transportMissing check, so the closing line is not written
            // a second time.
            return
        }

        // A missing transport ends with its own debug message instead of the usual closing one.
        if (transportMissing) {
            ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499098, -1782482717, 1782511211)}" }
            return
        }
        // Normal closing line for the paths that produced a transport.
        ConnectionLog.logger().debug { "$logPrefix${decodeString(1782499097, -1782513075, 1782511211)}" }
    }

    companion object {
        /**
         * Lazy cache with one entry per slot of encodedStrings; both hold 18 slots. It has no
         * locking, but each slot's value depends only on its inputs, so two threads filling the
         * same slot compute equal text.
         */
        private val decodedStrings = arrayOfNulls<String>(18)

        // Unmasks the string at the slot picked by i and k, caching the result.
        private fun decodeString(i: Int, j: Int, k: Int): String {
            // The slot is the low 16 bits of i xor k xor 0x3175. It must fall in 0..17, or the
            // array access throws.
            val i2 = (i xor k xor 0x3175) and 0xFFFF
            if (decodedStrings[i2] == null) {
                val chars = encodedStrings[i2]!!.toCharArray()
                // The first character's low byte, mapped through keyFor, is subtracted from both
                // starting keys.
                val initialKey = keyFor(chars[0].code and 0xFF)
                // k0 comes from the low byte of j xor k, and k1 from the byte above it. Each wraps
                // into 0..255: for example, byte 10 with initialKey 20 gives -10, then 246.
                var k0 = ((j xor k) and 0xFF) - initialKey
                if (k0 < 0) k0 += 256
                var k1 = (((j xor k) and 0xFFFF) ushr 8) - initialKey
                if (k1 < 0) k1 += 256
                // Even positions use k0 and odd positions use k1. Each key advances separately.
                for (ci in chars.indices) {
                    if (ci % 2 == 0) {
                        chars[ci] = (chars[ci].code xor k0).toChar()
                        // Kotlin infix calls share one precedence and group from the left. This is
                        // therefore ((rotate of k0) xor decoded char) and 0xFF, so the next key
                        // depends on the character just produced.
                        k0 = (k0 ushr 3 or (k0 shl 5)) xor chars[ci].code and 0xFF
                    } else {
                        chars[ci] = (chars[ci].code xor k1).toChar()
                        k1 = (k1 ushr 3 or (k1 shl 5)) xor chars[ci].code and 0xFF
                    }
                }
                // Interning gives equal texts one shared instance. The slot is never filled again.
                decodedStrings[i2] = String(chars).intern()
            }
            return decodedStrings[i2]!!
        }

        /**
         * The second call starts at the count the first call returns, so the two groups fill
         * consecutive slots.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(18).also { table ->
            val count = unpackSegments("", '\u0015', 47, table, 0)
            unpackSegments("", '\u0019', 20, table, count)
        }

        // Splits a blob of length-prefixed segments, unmasks each one and stores it from the given slot on.
        private fun unpackSegments(blob: String, firstLength: Char, key: Int, table: Array<String?>, start: Int): Int {
            var count = start
            var segmentLength = firstLength.code
            // Starts at -1 so the first increment points at index 0. Later increments step past
            // each length character.
            var pos = -1
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + segmentLength).toCharArray()
                for (ci in chars.indices) {
                    // The mask depends on key and on the character's position modulo 7, so it
                    // restarts every seven characters.
                    chars[ci] = (chars[ci].code xor (key xor segmentMask(ci % 7))).toChar()
                }
                table[count++] = String(chars).intern()
                pos += segmentLength
                // The blob must end exactly at a segment boundary, or the next substring call
                // reads past it.
                if (pos >= blob.length) return count
                segmentLength = blob[pos].code
            }
        }

        /**
         * Always called with ci % 7, which is 0..6 for a non-negative index. The else branch
         * therefore covers only 6.
         */
        private fun segmentMask(v: Int): Int = when (v) {
            0 -> 28
            1 -> 37
            2 -> 5
            3 -> 3
            4 -> 75
            5 -> 6
            else -> 19
        }

        /**
         * Its argument is masked with 0xFF, so it lies in 0..255. Branches cover 0..254, and else
         * handles 255. Every result is itself in 0..255.
         */
        private fun keyFor(v: Int): Int = when (v) {
            0 -> 236
            1 -> 252
            2 -> 13
            3 -> 78
            4 -> 74
            5 -> 238
            6 -> 191
            7 -> 41
            8 -> 232
            9 -> 146
            10 -> 122
            11 -> 249
            12 -> 179
            13 -> 147
            14 -> 39
            15 -> 65
            16 -> 237
            17 -> 32
            18 -> 35
            19 -> 49
            20 -> 242
            21 -> 60
            22 -> 67
            23 -> 172
            24 -> 190
            25 -> 201
            26 -> 197
            27 -> 76
            28 -> 165
            29 -> 135
            30 -> 38
            31 -> 169
            32 -> 235
            33 -> 174
            34 -> 10
            35 -> 106
            36 -> 219
            37 -> 212
            38 -> 140
            39 -> 226
            40 -> 68
            41 -> 131
            42 -> 171
            43 -> 102
            44 -> 9
            45 -> 248
            46 -> 107
            47 -> 153
            48 -> 224
            49 -> 215
            50 -> 192
            51 -> 99
            52 -> 85
            53 -> 4
            54 -> 40
            55 -> 120
            56 -> 86
            57 -> 194
            58 -> 15
            59 -> 89
            60 -> 114
            61 -> 18
            62 -> 116
            63 -> 154
            64 -> 204
            65 -> 84
            66 -> 104
            67 -> 36
            68 -> 57
            69 -> 26
            70 -> 75
            71 -> 208
            72 -> 198
            73 -> 149
            74 -> 220
            75 -> 27
            76 -> 167
            77 -> 28
            78 -> 151
            79 -> 30
            80 -> 90
            81 -> 2
            82 -> 145
            83 -> 137
            84 -> 44
            85 -> 7
            86 -> 148
            87 -> 132
            88 -> 241
            89 -> 62
            90 -> 105
            91 -> 52
            92 -> 173
            93 -> 33
            94 -> 142
            95 -> 223
            96 -> 184
            97 -> 125
            98 -> 143
            99 -> 136
            100 -> 29
            101 -> 246
            102 -> 23
            103 -> 202
            104 -> 95
            105 -> 189
            106 -> 20
            107 -> 37
            108 -> 240
            109 -> 217
            110 -> 160
            111 -> 94
            112 -> 121
            113 -> 11
            114 -> 119
            115 -> 100
            116 -> 222
            117 -> 218
            118 -> 255
            119 -> 128
            120 -> 187
            121 -> 164
            122 -> 64
            123 -> 123
            124 -> 178
            125 -> 113
            126 -> 34
            127 -> 162
            128 -> 188
            129 -> 59
            130 -> 126
            131 -> 25
            132 -> 216
            133 -> 1
            134 -> 92
            135 -> 225
            136 -> 83
            137 -> 31
            138 -> 103
            139 -> 101
            140 -> 185
            141 -> 234
            142 -> 205
            143 -> 231
            144 -> 210
            145 -> 150
            146 -> 16
            147 -> 196
            148 -> 207
            149 -> 155
            150 -> 108
            151 -> 233
            152 -> 58
            153 -> 0
            154 -> 195
            155 -> 156
            156 -> 176
            157 -> 51
            158 -> 227
            159 -> 115
            160 -> 47
            161 -> 111
            162 -> 61
            163 -> 80
            164 -> 6
            165 -> 199
            166 -> 158
            167 -> 77
            168 -> 141
            169 -> 56
            170 -> 72
            171 -> 21
            172 -> 177
            173 -> 243
            174 -> 175
            175 -> 159
            176 -> 206
            177 -> 22
            178 -> 54
            179 -> 14
            180 -> 112
            181 -> 117
            182 -> 109
            183 -> 5
            184 -> 8
            185 -> 19
            186 -> 180
            187 -> 71
            188 -> 161
            189 -> 46
            190 -> 42
            191 -> 203
            192 -> 81
            193 -> 53
            194 -> 55
            195 -> 186
            196 -> 45
            197 -> 157
            198 -> 66
            199 -> 170
            200 -> 133
            201 -> 250
            202 -> 24
            203 -> 43
            204 -> 127
            205 -> 230
            206 -> 251
            207 -> 229
            208 -> 247
            209 -> 200
            210 -> 98
            211 -> 88
            212 -> 48
            213 -> 118
            214 -> 183
            215 -> 91
            216 -> 182
            217 -> 73
            218 -> 209
            219 -> 221
            220 -> 87
            221 -> 96
            222 -> 12
            223 -> 228
            224 -> 69
            225 -> 110
            226 -> 254
            227 -> 82
            228 -> 244
            229 -> 211
            230 -> 138
            231 -> 152
            232 -> 163
            233 -> 245
            234 -> 124
            235 -> 214
            236 -> 181
            237 -> 253
            238 -> 97
            239 -> 3
            240 -> 166
            241 -> 129
            242 -> 63
            243 -> 193
            244 -> 134
            245 -> 50
            246 -> 70
            247 -> 17
            248 -> 239
            249 -> 79
            250 -> 213
            251 -> 168
            252 -> 144
            253 -> 93
            254 -> 139
            else -> 130
        }
    }
}

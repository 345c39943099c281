/*
 * Routes CEF queries that arrive as RdCefQuery model objects to registered CefMessageRouterHandler
 * instances and turns the outcome into an RdCefQueryResponse. handleQuery offers each query to the
 * handlers in list order. The first handler whose onQuery returns true gets a fresh
 * CompletableCefQueryCallback, which stays in pendingQueries until the suspended await ends.
 * removeHandler and cancelPending use the same map to cancel callbacks that are still waiting, and
 * every access to that map holds a lock on it. Each public method first reads
 * BackendCefBrowser.controlFlag(), and a non-null result cuts its normal behaviour short. Log and
 * cancel messages come from a companion string table that decodeString decodes on first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps its own handler list and pending-callback map instead of using the base router's; config
 * is only passed on to the superclass constructor.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
  companion object {
    /**
     * Raw table entries filled by the companion init and read by index in decodeString.
     */
    private val encodedStrings: Array<String?>
    /**
     * Per-index cache of decoded text, so later calls for the same index return the stored string
     * without decoding again.
     */
    private val decodedStrings: Array<String?>

    // Builds the encrypted string table from two length-prefixed segments
    init {
        val strings = arrayOfNulls<String>(18)
        var count = 0
        var data = ""
        var dataLength = "".length
        // Length of the first chunk; every later chunk takes its length from the data itself.
        var chunkLength = 7
        var position = -1
        // XOR key for the current segment, combined with the per-position step below.
        var segmentKey = 14
        var lastSegment = false
        while (true) {
            position++
            val chars = data.substring(position, position + chunkLength).toCharArray()
            var index = 0
            do {
                // Character i of a chunk is XORed with segmentKey xor step(i % 7); for example,
                // position 0 in the first segment uses 14 xor 108 = 98.
                val step = when (index % 7) {
                    0 -> 108
                    1 -> 23
                    2 -> 97
                    3 -> 90
                    4 -> 45
                    5 -> 80
                    else -> 23
                }
                chars[index] = (chars[index].code xor (segmentKey xor step)).toChar()
                index++
            } while (index < chars.size)
            // Chunks are stored in order, so the table index of an entry equals its chunk number
            // across both segments.
            strings[count++] = String(chars).intern()
            position += chunkLength
            if (position < dataLength) {
                // The character right after a chunk gives the next chunk's length, and the loop
                // reads on while the segment has data left.
                chunkLength = data[position].code
                continue
            }
            if (lastSegment) {
                break
            }
            // When the first segment runs out, the loop switches to the second segment with first
            // length 17 and key 58; lastSegment makes the next run-out end the loop.
            data = ""
            dataLength = "".length
            chunkLength = 17
            position = -1
            segmentKey = 58
            lastSegment = true
        }
        encodedStrings = strings
        // The cache starts empty and is filled one slot at a time by decodeString.
        decodedStrings = arrayOfNulls(18)
    }

    // Decrypts the table entry selected by the arguments and caches the result
    private fun decodeString(first: Int, second: Int, seed: Int): String {
      // Only the low 16 bits of first xor seed xor -0x61d6 choose the entry, and the result must
      // fall in 0..17 because both arrays hold 18 slots; second plays no part in this choice.
      val index = (first xor seed xor -0x61d6) and 0xFFFF
      if (decodedStrings[index] == null) {
        val data = encodedStrings[index]!!.toCharArray()
        // The low byte of the stored entry's first character selects a byte key from this 256-case
        // table, and that character is still decoded below like the others.
        val key = when (data[0].code and 0xff) {
            0 -> 88
            1 -> 212
            2 -> 140
            3 -> 197
            4 -> 128
            5 -> 166
            6 -> 5
            7 -> 53
            8 -> 235
            9 -> 169
            10 -> 243
            11 -> 112
            12 -> 162
            13 -> 111
            14 -> 183
            15 -> 47
            16 -> 231
            17 -> 66
            18 -> 82
            19 -> 27
            20 -> 9
            21 -> 154
            22 -> 186
            23 -> 246
            24 -> 143
            25 -> 109
            26 -> 115
            27 -> 244
            28 -> 83
            29 -> 70
            30 -> 215
            31 -> 176
            32 -> 39
            33 -> 110
            34 -> 224
            35 -> 105
            36 -> 206
            37 -> 8
            38 -> 200
            39 -> 195
            40 -> 62
            41 -> 214
            42 -> 30
            43 -> 29
            44 -> 202
            45 -> 23
            46 -> 175
            47 -> 210
            48 -> 33
            49 -> 63
            50 -> 145
            51 -> 106
            52 -> 153
            53 -> 230
            54 -> 37
            55 -> 184
            56 -> 28
            57 -> 156
            58 -> 95
            59 -> 17
            60 -> 57
            61 -> 191
            62 -> 236
            63 -> 84
            64 -> 213
            65 -> 149
            66 -> 108
            67 -> 151
            68 -> 12
            69 -> 152
            70 -> 250
            71 -> 67
            72 -> 93
            73 -> 223
            74 -> 114
            75 -> 158
            76 -> 150
            77 -> 52
            78 -> 16
            79 -> 68
            80 -> 121
            81 -> 94
            82 -> 139
            83 -> 241
            84 -> 222
            85 -> 125
            86 -> 207
            87 -> 194
            88 -> 32
            89 -> 102
            90 -> 101
            91 -> 165
            92 -> 160
            93 -> 21
            94 -> 6
            95 -> 126
            96 -> 178
            97 -> 56
            98 -> 238
            99 -> 196
            100 -> 161
            101 -> 99
            102 -> 3
            103 -> 7
            104 -> 234
            105 -> 118
            106 -> 44
            107 -> 135
            108 -> 14
            109 -> 134
            110 -> 86
            111 -> 170
            112 -> 164
            113 -> 116
            114 -> 18
            115 -> 61
            116 -> 232
            117 -> 173
            118 -> 245
            119 -> 100
            120 -> 117
            121 -> 142
            122 -> 120
            123 -> 45
            124 -> 97
            125 -> 211
            126 -> 4
            127 -> 103
            128 -> 98
            129 -> 85
            130 -> 78
            131 -> 251
            132 -> 138
            133 -> 74
            134 -> 75
            135 -> 220
            136 -> 124
            137 -> 127
            138 -> 15
            139 -> 209
            140 -> 46
            141 -> 233
            142 -> 42
            143 -> 90
            144 -> 69
            145 -> 171
            146 -> 22
            147 -> 242
            148 -> 253
            149 -> 13
            150 -> 123
            151 -> 58
            152 -> 198
            153 -> 228
            154 -> 79
            155 -> 40
            156 -> 80
            157 -> 205
            158 -> 201
            159 -> 254
            160 -> 199
            161 -> 55
            162 -> 227
            163 -> 19
            164 -> 11
            165 -> 92
            166 -> 229
            167 -> 36
            168 -> 73
            169 -> 64
            170 -> 43
            171 -> 107
            172 -> 71
            173 -> 146
            174 -> 130
            175 -> 172
            176 -> 181
            177 -> 132
            178 -> 168
            179 -> 129
            180 -> 192
            181 -> 188
            182 -> 144
            183 -> 155
            184 -> 225
            185 -> 41
            186 -> 182
            187 -> 24
            188 -> 38
            189 -> 237
            190 -> 20
            191 -> 159
            192 -> 249
            193 -> 180
            194 -> 163
            195 -> 2
            196 -> 31
            197 -> 104
            198 -> 1
            199 -> 76
            200 -> 72
            201 -> 208
            202 -> 167
            203 -> 87
            204 -> 190
            205 -> 50
            206 -> 217
            207 -> 157
            208 -> 133
            209 -> 216
            210 -> 239
            211 -> 248
            212 -> 96
            213 -> 0
            214 -> 136
            215 -> 34
            216 -> 59
            217 -> 65
            218 -> 77
            219 -> 174
            220 -> 247
            221 -> 185
            222 -> 10
            223 -> 49
            224 -> 177
            225 -> 252
            226 -> 179
            227 -> 226
            228 -> 122
            229 -> 81
            230 -> 221
            231 -> 193
            232 -> 51
            233 -> 48
            234 -> 189
            235 -> 89
            236 -> 60
            237 -> 54
            238 -> 218
            239 -> 137
            240 -> 26
            241 -> 119
            242 -> 240
            243 -> 35
            244 -> 91
            245 -> 141
            246 -> 255
            247 -> 131
            248 -> 187
            249 -> 219
            250 -> 148
            251 -> 113
            252 -> 204
            253 -> 147
            254 -> 25
            else -> 203
        }
        // Even positions start from the low byte of second xor seed and odd positions from the
        // next byte, each minus key and wrapped into 0..255; for example, a low byte of 10 with
        // key 88 gives 10 - 88 = -78, plus 256 = 178.
        val mask = second xor seed
        var evenKey = (mask and 0xff) - key
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mask and 0xffff) ushr 8) - key
        if (oddKey < 0) {
            oddKey += 256
        }
        for (position in data.indices) {
            val char = data[position]
            if (position % 2 == 0) {
                data[position] = (char.code xor evenKey).toChar()
                // The running key is rotated right by 3 within eight bits and mixed with the
                // character just decoded, so each output depends on all earlier ones of the same
                // parity; starting from 178, 22 or 64 gives 86 before that XOR.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor data[position].code) and 0xff
            } else {
                data[position] = (char.code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor data[position].code) and 0xff
            }
        }
        // Interning stores one shared instance, and the null check above then skips decoding for
        // this index from now on.
        decodedStrings[index] = String(data).intern()
      }
      return decodedStrings[index]!!
    }
  }

    /**
     * A copy-on-write list, so handleQuery iterates over a snapshot and handlers added or removed
     * during a query do not disturb its loop; the entry at index 0 is tried first.
     */
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    /**
     * Maps each handler to the callbacks it has accepted that have not yet finished; every read
     * and write in this class synchronizes on this object.
     */
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  /**
   * No-op, so handlers and pending callbacks stay registered after disposal.
   */
  override fun dispose() {
  }

  /**
   * When first is true the handler goes to index 0 and is offered queries before all existing
   * ones. While controlFlag() is non-null the handler is not stored, yet true is still returned.
   */
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
      val PRG = BackendCefBrowser.controlFlag()
      if (PRG != null) {
          return true
      }
      if (first) {
          handlers.add(0, handler)
      } else {
          handlers.add(handler)
      }
      return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
      val PRG = BackendCefBrowser.controlFlag()
      // The handler is taken off the list in every case, and the method returns whatever remove
      // reported.
      val remove = handlers.remove(handler)
      // Pending callbacks are cancelled only when controlFlag() is null and the handler was
      // actually in the list.
      if (PRG == null && remove) {
          synchronized (pendingQueries) {
              // Each callback still held for this handler is cancelled with the same decoded
              // message; its map entry is removed later by handleQuery, not here.
              pendingQueries[handler].forEach {
                  it.cancel(decodeString(-1751881620 - -3216, -1751881620 - 14336, 123898673490645L.toInt()))
              }
          }
      }
      return remove
  }

    /**
     * A null browser or handler matches everything: browser B with a null handler cancels B's
     * callbacks under every handler, and with both null every pending callback is cancelled.
     */
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        val PRG = BackendCefBrowser.controlFlag()
        synchronized(pendingQueries) {
            for (entry in pendingQueries.entrySet()) {
                // The flag is checked before each entry is examined, so a non-null value ends the
                // loop at the first entry and nothing is cancelled.
                if (PRG != null) {
                    break
                }
                if (handler == null || handler == entry.key) {
                    for (completableCefQueryCallback in entry.value) {
                        if (browser == null || browser == completableCefQueryCallback.browser) {
                            completableCefQueryCallback.cancel(
                                decodeString(
                                    -1211873220 - -((-17329).toChar().code),
                                    -1211742150 + -((-14254).toChar().code),
                                    104587960425127L.toInt()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse? {
        val PRG = BackendCefBrowser.controlFlag()
        // The message lambda is evaluated only when log actually writes.
        log(browser, query) {
            decodeString(-2140504170 - -((-23406).toChar().code), 2140504170 - (-9555).toChar().code, 30028256819721L.toInt()) +
                    query.persistent +
                    decodeString(-2140504170 - -((-23399).toChar().code), 2140504170 - (-7203).toChar().code, 30028256819721L.toInt()) +
                    query.request
        }

        // The frame is converted once and shared by onQuery and onQueryCanceled for whichever
        // handler takes the query.
        val frame = query.frame.fromModel()

        // The first handler whose onQuery returns true owns the query, and later handlers are not
        // asked.
        for (handler in handlers) {
            // Each handler gets its own callback, so a handler that refuses the query leaves
            // nothing in pendingQueries.
            val callback = CompletableCefQueryCallback(browser)
            // PRG is read once at the start, so a non-null value returns failure code -1 on the
            // first iteration, before any onQuery call.
            if (PRG != null) {
                return RdCefQueryFailure(-1, null)
            }
            if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {

                log(browser, query) {
                    decodeString(1874694210 + 29254, 1874694210 + (-18070).toChar().code, 99525402401967L.toInt()) + handler
                }

                // The callback is registered before awaiting, so removeHandler and cancelPending
                // can find and cancel it while this coroutine is suspended.
                synchronized(pendingQueries) {
                    pendingQueries.putValue(handler, callback)
                }

                val response = try {
                    callback.await()
                } catch (ex: CancellationException) {
                    try {
                        handler.onQueryCanceled(browser, frame, query.queryId)

                        log(browser, query) {
                            decodeString(-668981280 + -((-28818).toChar().code), 668981280 + 30762, 77030907446870L.toInt())
                        }
                    } finally {
                        synchronized(pendingQueries) {
                            pendingQueries.remove(handler, callback)
                        }
                    }

                    throw ex
                } catch (ex: OurCancellationException) {
                    try {
                        handler.onQueryCanceled(browser, frame, query.queryId)

                        log(browser, query) {
                            decodeString(-1818858390 - -((-12073).toChar().code), -1818727320 + -((-1325).toChar().code), 121643882554212L.toInt()) + ex.message
                        }

                        return RdCefQueryFailure(-1, ex.message)
                    } finally {
                        synchronized(pendingQueries) {
                            pendingQueries.remove(handler, callback)
                        }
                    }
                } catch (ex: Throwable) {
                    // Ensure query callback is removed from the map
                    synchronized(pendingQueries) {
                        pendingQueries.remove(handler, callback)
                    }

                    throw ex
                }

                // On normal completion the callback is removed before the response is logged and
                // returned.
                synchronized(pendingQueries) {
                    pendingQueries.remove(handler, callback)
                }

                log(browser, query) {
                    decodeString(486531840 - 31556, -486531840 - -29956, 108829689837958L.toInt()) + response
                }

                return response
            }
        }

        // Reached when the handler list is empty or every handler refused the query.
        log(browser, query) {
            decodeString(-79297350 + -((-19625).toChar().code), 79297350 + (-4868).toChar().code, 5239939452760L.toInt())
        }

        // No handler captured the query
        return RdCefQueryFailure(-1, null)
    }

    /**
     * Calls LOG.debug when debug logging is enabled or controlFlag() is non-null, so
     * messageProvider runs only in those cases.
     */
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        val PRG = BackendCefBrowser.controlFlag()
        if (PRG != null || LOG.isDebugEnabled) {
            // The line joins a decoded prefix, browser.identifier, two more decoded separators,
            // query.queryId and the provider's text, so every line for one query can be matched by
            // browser and query id.
            LOG.debug(
                decodeString(810799020 - (-14338).toChar().code, -810799020 - -((-19123).toChar().code), 101330352642444L.toInt()) +
                        browser.identifier +
                        decodeString(810799020 - (-14339).toChar().code, 810799020 - (-32354).toChar().code, 101330352642444L.toInt()) +
                        query.queryId +
                        decodeString(810799020 - (-14336).toChar().code, 810799020 - (-20210).toChar().code, 101330352642444L.toInt()) +
                        messageProvider()
            )
        }
    }
}

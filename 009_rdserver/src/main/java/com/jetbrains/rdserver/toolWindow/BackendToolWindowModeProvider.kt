/*
 * Chooses the ToolWindowExtractorMode for a tool window id in a client project session.
 * getBackendToolWindowMode tries a registry-forced mode first, then a view-model extractor, then
 * the first matching ToolWindowExtractorEP, then the kind of tool window factory, and finally
 * getDefaultMode. After that it turns an unsupported result into DISABLE for a controller session.
 * Every literal id, registry key and bundle key is produced by decryptString, which reads a
 * 25-slot table that the init block fills once and caches each decoded entry. isSafeToolWindow and
 * getSupportedToolWindowsList read from the same table.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {

    /**
     * A null id always yields DISABLE. Otherwise the Elvis chain asks each source only when every
     * earlier one returned null, so the order of the sources sets their priority.
     */
    fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
        val mode = if (id == null) {
            ToolWindowExtractorMode.DISABLE
        } else {
            // The registry override is checked first, so it beats extractors, extension points and
            // factories for the same id.
            val fromMode = getForcedMode(id)
            fromMode
                    ?: findViewModelExtractor(id, session)?.mode
                    ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
                    ?: when (findToolWindowFactory(id)) {
                            is ViewModelToolWindowFactory -> ToolWindowExtractorMode.PER_CLIENT
                            else -> {
                                BackendToolWindowModeProvider.getDefaultMode(id, session)
                            }
                        }
        }

        // Only a controller project session has unsupported modes replaced by DISABLE. Other
        // sessions get the mode unchanged, even when its isUnsupported is true.
        return if(session.isController) {
            if(mode.isUnsupported) ToolWindowExtractorMode.DISABLE else mode
        } else {
            mode
        }
    }

    /**
     * A fixed set of ids is mapped first, whatever the session. After that the app session's
     * controller flag picks a branch. The controller branch tunes a few ids by registry flags or
     * by the debugger choice and sends every other id to PROJECTOR_STEALING. The non-controller
     * branch allows a few ids and gives UNSUPPORTED for the rest.
     */
    private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
        // Every call converts stringKey with toInt, so only its low 32 bits affect the table index
        // and the decoding keys.
        val stringKey = 65049242388898L
        when (id) {
            // Each arm compares id with a string decoded from the table, and the first equal arm
            // returns. The mode for these ids does not depend on the session.
            decryptString(1962642180 + (-8856).toChar().code, 1962642180 + (-3831).toChar().code, stringKey.toInt()) -> return ToolWindowExtractorMode.MIRROR
            decryptString(1962642180 + (-8853).toChar().code, -1962642180 + -(-24556).toChar().code, stringKey.toInt()) -> return ToolWindowExtractorMode.MIRROR
            decryptString(1962642180 + (-8854).toChar().code, -1962642180 + -(-3699).toChar().code, stringKey.toInt()) -> return ToolWindowExtractorMode.MIRROR
            decryptString(1962642180 + (-8859).toChar().code, -1962642180 + -(-24137).toChar().code, stringKey.toInt()) -> return ToolWindowExtractorMode.MIRROR
            decryptString(1962642180 + (-8860).toChar().code, 1962642180 + (-15533).toChar().code, stringKey.toInt()) -> return ToolWindowExtractorMode.FALLBACK
            decryptString(1962642180 + (-8857).toChar().code, 1962642180 + (-6436).toChar().code, stringKey.toInt()) -> return ToolWindowExtractorMode.DISABLE
        }

        // This branch is chosen by the app session's controller flag, which can differ from the
        // project session flag that getBackendToolWindowMode checks.
        val backendSession = session.appSession
        if (backendSession.isController) {
            return when {
                // The arms of this when are tried top-down and the first true condition wins. Any
                // id that matches no arm ends up as PROJECTOR_STEALING.
                id == decryptString(1962642180 + (-8858).toChar().code, -1962642180 + -(-10921).toChar().code, stringKey.toInt()) -> {
                    if (Registry.`is`(decryptString(1962642180 + (-8863).toChar().code, 1962642180 + (-11967).toChar().code, stringKey.toInt()))) {
                        ToolWindowExtractorMode.PROJECTOR_INSTANCING
                    } else {
                        ToolWindowExtractorMode.PER_CLIENT
                    }
                }
                // This id gets MIRROR only while the registry flag is off. When the flag is on,
                // the condition fails and evaluation moves on to the remaining arms.
                id == decryptString(1962642180 + (-8864).toChar().code, -1962642180 + -(-3027).toChar().code, stringKey.toInt())
                        && !Registry.`is`(decryptString(1962642180 + (-8861).toChar().code, -1962642180 + -(-10318).toChar().code, stringKey.toInt())) ->
                    ToolWindowExtractorMode.MIRROR
                // FALLBACK applies only when useLuxDebugger is false for the backend session.
                // Otherwise this id falls through to the remaining arms.
                id == decryptString(1962642180 + (-8862).toChar().code, -1962642180 - 31801, stringKey.toInt())
                        && !BackendDebuggerHost.useLuxDebugger(backendSession) ->
                    ToolWindowExtractorMode.FALLBACK
                // The registry flag picks between PROJECTOR_INSTANCING and FALLBACK, and both
                // outcomes return from this arm.
                id == decryptString(1962642180 + (-8867).toChar().code, -1962642180 + -(-22066).toChar().code, stringKey.toInt()) -> {
                    if (Registry.`is`(decryptString(1962642180 + (-8868).toChar().code, 1962642180 + (-32663).toChar().code, stringKey.toInt()))) {
                        ToolWindowExtractorMode.PROJECTOR_INSTANCING
                    } else {
                        ToolWindowExtractorMode.FALLBACK
                    }
                }
                else -> ToolWindowExtractorMode.PROJECTOR_STEALING
            }
        } else {
            // When the registry flag is off, this id does not return here and goes on to the
            // checks below.
            if (id == decryptString(1962642180 + (-8865).toChar().code, 1962642180 + (-18599).toChar().code, stringKey.toInt())) {
                if (Registry.`is`(decryptString(1962642180 + (-8866).toChar().code, 1962642180 + (-19513).toChar().code, stringKey.toInt()))) return ToolWindowExtractorMode.MIRROR
            }
            if (id == decryptString(1962642180 + (-8839).toChar().code, 1962642180 + (-20941).toChar().code, stringKey.toInt())) {
                return ToolWindowExtractorMode.MIRROR
            }
            // Either of two decoded ids gives PER_CLIENT in the non-controller branch.
            if (id == decryptString(1962642180 + (-8840).toChar().code, -1962642180 + -(-18711).toChar().code, stringKey.toInt())
                    || id == decryptString(1962642180 + (-8837).toChar().code, 1962642180 + (-17606).toChar().code, stringKey.toInt())) {
                return ToolWindowExtractorMode.PER_CLIENT
            }
            // Any other id on a non-controller app session is UNSUPPORTED.
            // getBackendToolWindowMode maps this to DISABLE only for a controller project session.
            return ToolWindowExtractorMode.UNSUPPORTED
        }
    }

    /**
     * strings holds the encoded entries produced by init. decodedStrings caches the decoded text
     * at the same index, and decryptString fills it lazily on first use.
     */
    private val strings: Array<String?> = arrayOfNulls(25)
    private val decodedStrings = arrayOfNulls<String>(25)

    // The string table is stored as two xor-encoded blobs of length-prefixed chunks.
    init {
        // Each chunk's length is stored in the character just before the chunk, so offset always
        // points at a length character. The first chunk of each blob uses a preset length instead.
        // count rises once per chunk, so both blobs together must supply at most 25 chunks.
        var count = 0
        var data = ""
        var length = data.length
        var chunkLength = 7
        var offset = -1
        var base = 125
        var lastBlob = false
        while (true) {
            // offset starts at -1, so this increment makes the first chunk start at index 0. For
            // later chunks it steps past the length character.
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            var pos = 0
            do {
                // The mask repeats every 7 positions within a chunk. It is combined with the
                // blob's base, so the same mask position decodes differently in the two blobs.
                val mask = when (pos % 7) {
                    0 -> 56
                    1 -> 7
                    2 -> 25
                    3 -> 61
                    4 -> 98
                    5 -> 36
                    else -> 30
                }
                chars[pos] = (chars[pos].code xor (base xor mask)).toChar()
                pos++
            } while (pos < chars.size)
            // count keeps counting across both blobs, so the second blob's chunks take the slots
            // right after the first blob's.
            strings[count++] = String(chars).intern()
            offset += chunkLength
            // While more data remains, the character at offset gives the next chunk's length. The
            // loop then goes back to the increment that steps past it.
            if (offset < length) {
                chunkLength = data[offset].code
                continue
            }
            // The loop stops only after the second blob runs out.
            if (lastBlob) {
                break
            }
            // This switches to the second blob. Its first chunk length is the code of '1', which
            // is 49, and it uses base 26 instead of 125.
            data = ""
            length = data.length
            chunkLength = '1'.code
            offset = -1
            base = 26
            lastBlob = true
        }
    }

    /**
     * Reads a registry string of id=MODE entries separated by ';'. For example, "a=MIRROR; b =
     * FALLBACK" gives MIRROR for "a" and FALLBACK for "b", because both sides are trimmed. An
     * empty value returns null right away.
     */
    private fun getForcedMode(id: String) : ToolWindowExtractorMode? {
        val stringKey = 68410975389604L
        val modes = Registry.stringValue(decryptString(736351260 - (-21090).toChar().code, -736351260 - -(-25874).toChar().code, stringKey.toInt()))
        if (modes.isEmpty()) return null

        for (pair in modes.split(';')) {
            // An entry without '=' is skipped. Because of limit=2, any further '=' stays inside
            // the mode text.
            val entry = pair.split('=', limit=2).takeIf { it.size == 2 } ?: continue
            val entryId = entry[0].trim()
            val modeStr = entry[1].trim()

            if (id == entryId) {
                // valueOf needs the exact enum constant name. A bad name is logged and scanning
                // goes on, so a later valid entry for the same id can still be returned.
                try {
                    return ToolWindowExtractorMode.valueOf(modeStr)
                } catch (e: IllegalArgumentException) {
                    logger<BackendToolWindowModeProvider>().warn(e)
                }
            }
        }
        return null
    }

    /**
     * Returns true only when id equals one of two strings decoded from the table.
     */
    fun isSafeToolWindow(id: String): Boolean {
        val stringKey = 91631729556802L
        return decryptString(-1397730480 - -18764, 1397730480 - 25021, stringKey.toInt()) == id ||
                decryptString(-1397730480 - -18761, -1397730480 - -(-30184).toChar().code, stringKey.toInt()) == id
    }

    fun getSupportedToolWindowsList(): String {
        val stringKey = 121186607419763L
        // CLion and AppCode decode the same bundle key, since their arguments are identical. Every
        // other product decodes a different key. The result is the localized SplitBackendBundle
        // message for that key.
        return when {
            PlatformUtils.isCLion() -> SplitBackendBundle.message(decryptString(-189789360 - 6821, -189789360 - 12272, stringKey.toInt()))
            PlatformUtils.isAppCode() -> SplitBackendBundle.message(decryptString(-189789360 - 6821, -189789360 - 12272, stringKey.toInt()))
            else -> SplitBackendBundle.message(decryptString(-189789360 - 6828, -189789360 - 28047, stringKey.toInt()))
        }
    }

    /**
     * The table index is the low 16 bits of first xor key xor 0x21cf, and it must land in 0..24
     * for the lookups to work. The low byte of the entry's first stored character selects a shift.
     * The two bytes of second xor key, each reduced by that shift, start the keys for even and odd
     * positions.
     */
    private fun decryptString(first: Int, second: Int, key: Int): String {
        val index = (first xor key xor 0x21cf) and 0xffff
        // Decoding happens once per index. Later calls return the cached interned string without
        // touching strings again.
        if (decodedStrings[index] == null) {
            val chars = strings[index]!!.toCharArray()
            val shift = when (chars[0].code and 0xff) {
                0 -> 21
                1 -> 33
                2 -> 4
                3 -> 218
                4 -> 230
                5 -> 127
                6 -> 172
                7 -> 100
                8 -> 82
                9 -> 110
                10 -> 64
                11 -> 19
                12 -> 155
                13 -> 160
                14 -> 108
                15 -> 32
                16 -> 232
                17 -> 73
                18 -> 105
                19 -> 151
                20 -> 183
                21 -> 77
                22 -> 104
                23 -> 69
                24 -> 152
                25 -> 171
                26 -> 145
                27 -> 34
                28 -> 40
                29 -> 177
                30 -> 130
                31 -> 244
                32 -> 35
                33 -> 205
                34 -> 43
                35 -> 178
                36 -> 72
                37 -> 118
                38 -> 111
                39 -> 221
                40 -> 216
                41 -> 20
                42 -> 46
                43 -> 143
                44 -> 252
                45 -> 207
                46 -> 115
                47 -> 146
                48 -> 65
                49 -> 197
                50 -> 0
                51 -> 49
                52 -> 126
                53 -> 1
                54 -> 209
                55 -> 89
                56 -> 84
                57 -> 191
                58 -> 213
                59 -> 22
                60 -> 248
                61 -> 185
                62 -> 176
                63 -> 154
                64 -> 175
                65 -> 202
                66 -> 58
                67 -> 36
                68 -> 239
                69 -> 11
                70 -> 28
                71 -> 157
                72 -> 166
                73 -> 150
                74 -> 210
                75 -> 229
                76 -> 18
                77 -> 162
                78 -> 243
                79 -> 169
                80 -> 201
                81 -> 117
                82 -> 186
                83 -> 181
                84 -> 220
                85 -> 41
                86 -> 5
                87 -> 198
                88 -> 208
                89 -> 55
                90 -> 95
                91 -> 9
                92 -> 10
                93 -> 192
                94 -> 48
                95 -> 94
                96 -> 92
                97 -> 14
                98 -> 61
                99 -> 241
                100 -> 15
                101 -> 86
                102 -> 102
                103 -> 124
                104 -> 255
                105 -> 136
                106 -> 85
                107 -> 39
                108 -> 59
                109 -> 17
                110 -> 71
                111 -> 161
                112 -> 62
                113 -> 188
                114 -> 88
                115 -> 206
                116 -> 83
                117 -> 227
                118 -> 250
                119 -> 93
                120 -> 131
                121 -> 164
                122 -> 13
                123 -> 78
                124 -> 159
                125 -> 116
                126 -> 224
                127 -> 167
                128 -> 38
                129 -> 122
                130 -> 196
                131 -> 212
                132 -> 135
                133 -> 23
                134 -> 129
                135 -> 68
                136 -> 114
                137 -> 226
                138 -> 141
                139 -> 180
                140 -> 139
                141 -> 44
                142 -> 25
                143 -> 51
                144 -> 8
                145 -> 234
                146 -> 119
                147 -> 153
                148 -> 242
                149 -> 56
                150 -> 235
                151 -> 80
                152 -> 109
                153 -> 174
                154 -> 184
                155 -> 251
                156 -> 57
                157 -> 245
                158 -> 97
                159 -> 52
                160 -> 12
                161 -> 223
                162 -> 253
                163 -> 91
                164 -> 190
                165 -> 142
                166 -> 87
                167 -> 128
                168 -> 37
                169 -> 193
                170 -> 156
                171 -> 211
                172 -> 254
                173 -> 125
                174 -> 133
                175 -> 182
                176 -> 106
                177 -> 170
                178 -> 189
                179 -> 123
                180 -> 237
                181 -> 203
                182 -> 121
                183 -> 236
                184 -> 233
                185 -> 79
                186 -> 168
                187 -> 222
                188 -> 99
                189 -> 50
                190 -> 147
                191 -> 187
                192 -> 63
                193 -> 3
                194 -> 228
                195 -> 54
                196 -> 6
                197 -> 132
                198 -> 219
                199 -> 29
                200 -> 194
                201 -> 113
                202 -> 200
                203 -> 2
                204 -> 247
                205 -> 103
                206 -> 30
                207 -> 31
                208 -> 134
                209 -> 204
                210 -> 7
                211 -> 60
                212 -> 215
                213 -> 179
                214 -> 96
                215 -> 16
                216 -> 90
                217 -> 66
                218 -> 238
                219 -> 81
                220 -> 173
                221 -> 249
                222 -> 225
                223 -> 47
                224 -> 199
                225 -> 217
                226 -> 74
                227 -> 27
                228 -> 76
                229 -> 144
                230 -> 75
                231 -> 101
                232 -> 138
                233 -> 149
                234 -> 70
                235 -> 148
                236 -> 231
                237 -> 42
                238 -> 107
                239 -> 112
                240 -> 163
                241 -> 140
                242 -> 26
                243 -> 195
                244 -> 67
                245 -> 98
                246 -> 45
                247 -> 165
                248 -> 158
                249 -> 240
                250 -> 137
                251 -> 53
                252 -> 24
                253 -> 246
                254 -> 120
                else -> 214
            }
            val mixed = second xor key
            // Subtracting the shift can go below zero, and adding 256 wraps it back into 0..255.
            // For example, 5 minus 10 gives -5, which becomes 251.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // ushr 8 on the low 16 bits takes the second byte, so the even and odd keys come from
            // different bytes of the same mixed value.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys, and each key is updated only by
            // characters of its own parity.
            for (pos in chars.indices) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    // Shifting left by 5 and masking with 0xff, combined with shifting right by 3,
                    // rotates the 8-bit key right by 3. For example, 1 becomes 32. The decoded
                    // character is then mixed in, so each later character depends on the earlier
                    // ones of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                }
            }
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }
}

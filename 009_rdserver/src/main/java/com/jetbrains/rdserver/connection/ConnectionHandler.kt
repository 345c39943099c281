/*
 * Runs the server side of one client's attempt to join a named session. Each wire passed to
 * accept() is recorded, and the first one that passes isAllowed becomes the preferred wire. The
 * first call asks the confirmation handler for a decision. When the decision future completes,
 * handleState chooses a wire and completes one shared outcome, and decide maps that outcome into a
 * separate result for each wire. Once an outcome with a wire exists, events from that wire end the
 * handler through its lifetime. Termination reports back to the confirmation handler. Debug
 * messages are assembled from an encoded string table held in the companion object.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.P.G
import com.intellij.platform.split.connection.P.H
import com.intellij.platform.split.connection.P.Y
import com.intellij.platform.split.connection.P.f
import com.intellij.platform.split.connection.P.n
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.sessionstartup.ConfirmationHandler
import com.jetbrains.rdserver.sessionstartup.ConnectionInfo
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Represents a single client connection handling process.
 */
class ConnectionHandler(
    val confirmation: ConfirmationHandler,
    val info: ConnectionInfo,
    private val unattended: Boolean
) {
    /**
     * Holds state shared by every instance: the encoded table built once in init, a cache of
     * decoded entries, and the logger.
     */
    companion object {
        // Encoded string table; entries are decoded on first use by decrypt()
        private val encrypted: Array<String?>
        /**
         * Cache parallel to encrypted; slot i is filled the first time decrypt resolves to slot i
         * and is reused afterwards.
         */
        private val decoded: Array<String?>
        private val log: Logger

        /**
         * Reads each blob as a run of segments. A segment's length comes from the char just before
         * it, except for the first segment, whose length is preset. Each char of a segment is
         * XORed with salt xor a mask that cycles every 7 chars, and the result is interned into
         * the next table slot. When the first blob runs out, the loop repeats once over the second
         * blob with its own first length and salt.
         */
        init {
            // The table is stored as two blobs of length-prefixed, XOR-masked segments
            val table = arrayOfNulls<String>(22)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var segmentLength = '\u0011'.code
            var salt = 4
            // Starts at -1 because the loop increments before reading, so the first segment begins
            // at index 0. Later, pos lands on a length char and the increment steps past it.
            var pos = -1
            var secondBlob = false
            while (true) {
                pos++
                val chars = blob.substring(pos, pos + segmentLength).toCharArray()
                var k = 0
                do {
                    val mask = when (k % 7) {
                        0 -> 91
                        1 -> 117
                        2 -> 45
                        3 -> 117
                        4 -> 71
                        5 -> 95
                        else -> 68
                    }
                    // The mask index restarts at 0 for every segment, so the cycle of 7 is counted
                    // per segment and not across the whole blob.
                    chars[k] = (chars[k].code xor (salt xor mask)).toChar()
                    k++
                } while (k < chars.size)
                // More than 22 segments in total would overflow the table and throw
                // ArrayIndexOutOfBoundsException.
                table[count++] = String(chars).intern()
                pos += segmentLength
                // The char after a segment gives the next segment's length, read by its char code.
                if (pos < blobLength) {
                    segmentLength = blob[pos].code
                    continue
                }
                // Stops only after the second blob is exhausted; the first exhaustion switches to
                // the second blob instead.
                if (secondBlob) break
                blob = ""
                blobLength = blob.length
                segmentLength = '$'.code
                salt = 12
                pos = -1
                secondBlob = true
            }
            encrypted = table
            decoded = arrayOfNulls(22)
            log = Logger.getInstance(ConnectionHandler::class.java)
        }

        /**
         * Returns the table entry selected by id and key, decoding it at most once and caching it.
         * The first char's low byte picks a shift from a 256-entry permutation table. The low and
         * high bytes of salt xor key, each reduced by that shift, seed two masks: one for even
         * positions and one for odd positions. Because of the cache, salt and key only affect the
         * first call for a slot; later calls return the cached string whatever they pass.
         */
        private fun decrypt(id: Int, salt: Int, key: Int): String {
            // Keeps only the low 16 bits. A result outside 0..21 throws
            // ArrayIndexOutOfBoundsException, so every call site must pass an id and key that
            // combine to a valid slot.
            val slot = (id xor key xor 0xffffa225.toInt()) and 0xffff
            if (decoded[slot] == null) {
                val chars = encrypted[slot]!!.toCharArray()
                val shift = when (chars[0].code and 0xff) {
                    0 -> 199
                    1 -> 12
                    2 -> 9
                    3 -> 200
                    4 -> 75
                    5 -> 201
                    6 -> 154
                    7 -> 216
                    8 -> 33
                    9 -> 161
                    10 -> 193
                    11 -> 36
                    12 -> 97
                    13 -> 101
                    14 -> 7
                    15 -> 13
                    16 -> 242
                    17 -> 209
                    18 -> 22
                    19 -> 145
                    20 -> 1
                    21 -> 182
                    22 -> 175
                    23 -> 109
                    24 -> 170
                    25 -> 114
                    26 -> 0
                    27 -> 14
                    28 -> 58
                    29 -> 72
                    30 -> 105
                    31 -> 140
                    32 -> 227
                    33 -> 159
                    34 -> 253
                    35 -> 35
                    36 -> 115
                    37 -> 17
                    38 -> 245
                    39 -> 42
                    40 -> 120
                    41 -> 129
                    42 -> 86
                    43 -> 103
                    44 -> 77
                    45 -> 183
                    46 -> 82
                    47 -> 235
                    48 -> 168
                    49 -> 38
                    50 -> 43
                    51 -> 197
                    52 -> 44
                    53 -> 102
                    54 -> 198
                    55 -> 78
                    56 -> 121
                    57 -> 215
                    58 -> 92
                    59 -> 83
                    60 -> 90
                    61 -> 46
                    62 -> 110
                    63 -> 202
                    64 -> 10
                    65 -> 178
                    66 -> 179
                    67 -> 71
                    68 -> 250
                    69 -> 96
                    70 -> 142
                    71 -> 64
                    72 -> 25
                    73 -> 45
                    74 -> 138
                    75 -> 172
                    76 -> 117
                    77 -> 163
                    78 -> 248
                    79 -> 94
                    80 -> 104
                    81 -> 169
                    82 -> 47
                    83 -> 220
                    84 -> 195
                    85 -> 160
                    86 -> 31
                    87 -> 127
                    88 -> 186
                    89 -> 157
                    90 -> 55
                    91 -> 244
                    92 -> 16
                    93 -> 190
                    94 -> 23
                    95 -> 188
                    96 -> 116
                    97 -> 39
                    98 -> 211
                    99 -> 174
                    100 -> 54
                    101 -> 166
                    102 -> 73
                    103 -> 151
                    104 -> 214
                    105 -> 146
                    106 -> 226
                    107 -> 221
                    108 -> 30
                    109 -> 8
                    110 -> 32
                    111 -> 167
                    112 -> 26
                    113 -> 147
                    114 -> 40
                    115 -> 234
                    116 -> 113
                    117 -> 19
                    118 -> 93
                    119 -> 164
                    120 -> 196
                    121 -> 143
                    122 -> 135
                    123 -> 141
                    124 -> 85
                    125 -> 80
                    126 -> 228
                    127 -> 52
                    128 -> 11
                    129 -> 192
                    130 -> 6
                    131 -> 63
                    132 -> 149
                    133 -> 29
                    134 -> 28
                    135 -> 119
                    136 -> 108
                    137 -> 184
                    138 -> 158
                    139 -> 251
                    140 -> 132
                    141 -> 128
                    142 -> 100
                    143 -> 62
                    144 -> 176
                    145 -> 125
                    146 -> 189
                    147 -> 79
                    148 -> 243
                    149 -> 111
                    150 -> 95
                    151 -> 187
                    152 -> 231
                    153 -> 15
                    154 -> 84
                    155 -> 88
                    156 -> 246
                    157 -> 218
                    158 -> 254
                    159 -> 131
                    160 -> 59
                    161 -> 241
                    162 -> 67
                    163 -> 65
                    164 -> 81
                    165 -> 130
                    166 -> 27
                    167 -> 21
                    168 -> 50
                    169 -> 139
                    170 -> 118
                    171 -> 217
                    172 -> 126
                    173 -> 99
                    174 -> 70
                    175 -> 76
                    176 -> 212
                    177 -> 122
                    178 -> 236
                    179 -> 89
                    180 -> 133
                    181 -> 224
                    182 -> 106
                    183 -> 41
                    184 -> 48
                    185 -> 74
                    186 -> 153
                    187 -> 239
                    188 -> 150
                    189 -> 203
                    190 -> 207
                    191 -> 18
                    192 -> 3
                    193 -> 247
                    194 -> 136
                    195 -> 152
                    196 -> 240
                    197 -> 180
                    198 -> 177
                    199 -> 66
                    200 -> 185
                    201 -> 112
                    202 -> 205
                    203 -> 233
                    204 -> 56
                    205 -> 213
                    206 -> 249
                    207 -> 61
                    208 -> 91
                    209 -> 191
                    210 -> 34
                    211 -> 37
                    212 -> 69
                    213 -> 204
                    214 -> 68
                    215 -> 98
                    216 -> 165
                    217 -> 181
                    218 -> 4
                    219 -> 219
                    220 -> 20
                    221 -> 51
                    222 -> 225
                    223 -> 24
                    224 -> 144
                    225 -> 155
                    226 -> 137
                    227 -> 206
                    228 -> 53
                    229 -> 173
                    230 -> 57
                    231 -> 252
                    232 -> 156
                    233 -> 223
                    234 -> 238
                    235 -> 49
                    236 -> 229
                    237 -> 87
                    238 -> 210
                    239 -> 60
                    240 -> 237
                    241 -> 148
                    242 -> 230
                    243 -> 2
                    244 -> 222
                    245 -> 134
                    246 -> 255
                    247 -> 124
                    248 -> 208
                    249 -> 171
                    250 -> 123
                    251 -> 232
                    252 -> 162
                    253 -> 194
                    254 -> 107
                    else -> 5
                }
                val mixed = salt xor key
                var evenMask = (mixed and 0xff) - shift
                // Wraps the difference into 0..255; for example, a low byte of 10 with a shift of
                // 12 gives -2, which becomes 254.
                if (evenMask < 0) evenMask += 256
                var oddMask = ((mixed and 0xffff) ushr 8) - shift
                if (oddMask < 0) oddMask += 256
                for (k in chars.indices) {
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenMask).toChar()
                        // (m ushr 3) or (m shl 5), masked to 8 bits, rotates m right by 3, so 1
                        // becomes 32. The rotated mask is then XORed with the char just decoded,
                        // so each later char in the same parity depends on the decoded text before
                        // it.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[k].code) and 0xff
                    }
                }
                // There is no lock here, so two threads may both decode the same slot; the second
                // write replaces the first.
                decoded[slot] = String(chars).intern()
            }
            return decoded[slot]!!
        }
    }

    /**
     * The name of the session client tries to connect to.
     */
    val sessionName: String = info.sessionName()

    /**
     * The key of the session client tries to connect to.
     */
    val sessionKey: String = info.sessionKey()

    /**
     * Terminating this runs notifyClosed and also cancels the subscription made in onOutcome,
     * which is bound to this lifetime.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Handed to askForConfirmationIfNeeded; its completion drives handleState.
     */
    private val decision = CompletableFuture<State>()
    /**
     * Single shared result: the chosen wire, or null when no wire is chosen, plus the state. Every
     * future returned by accept derives from it.
     */
    private val outcome = CompletableFuture<Pair<H?, State?>>()

    /**
     * Every wire seen by accept, in arrival order; resolve falls back to the first one when no
     * wire passed isAllowed.
     */
    private val wires = ArrayList<H>()
    /**
     * Ensures the confirmation request is made once per handler, even when several wires arrive
     * concurrently.
     */
    private val confirmationRequested = AtomicBoolean()
    /**
     * First wire that passed isAllowed; it is set only while still null, so later allowed wires
     * never replace it.
     */
    private var activeWire: H? = null

    /**
     * Connects the three stages: the decision chooses the outcome, the outcome starts event
     * watching, and termination notifies the confirmation handler.
     */
    init {
        this.decision.thenAccept { this.handleState(it) }
        this.lifetime.onTermination { this.notifyClosed() }
        this.outcome.handle { pair, e -> onOutcome(pair, e) }
    }

    /**
     * Terminates the handling process.
     */
    fun close() {
        // Triggers notifyClosed through the onTermination callback registered in init.
        this.lifetime.terminate()
    }

    /**
     * Does nothing once outcome is done, so the immediate call from accept and the delayed call
     * from handleState cannot both win. With no allowed wire, it picks the first recorded wire; if
     * none was recorded, first() throws NoSuchElementException.
     */
    private fun resolve(state: State) {
        if (this.outcome.isDone) return

        val wire = this.activeWire ?: this.wires.first()
        // toInt keeps only the low 32 bits of the literal.
        val key = 115774471683637L.toInt()
        // The lambda form means decrypt and the concatenation run only when debug logging is
        // enabled.
        log.debug { decrypt(666753090 - 15408, 666753090 - 17350, key) + wire.P() + decrypt(666753090 - 15407, 666753090 - 3616, key) + this.sessionName }
        this.outcome.complete(wire to state)
    }

    /**
     * DECLINED and JOIN complete without a wire, so decide treats every wire as acceptable and
     * gives each the mapped state. Other states pick a wire now if one is allowed; otherwise they
     * wait 2 seconds, giving an allowed wire time to arrive before resolve falls back to the first
     * recorded wire.
     */
    private fun handleState(state: State?) {
        when (state) {
            State.DECLINED, State.JOIN -> this.outcome.complete(null to state)
            else -> {
                if (this.activeWire != null) this.resolve(state!!)
                else delayFuture(Duration.ofSeconds(2)).thenAccept { this.resolve(state!!) }
            }
        }
    }

    /**
     * compareAndSet lets exactly one caller pass, and that caller's clientInfo and wire are the
     * ones sent. Wires arriving later are only recorded.
     */
    private fun requestConfirmation(clientInfo: ConnectionInfo, wire: H) {
        if (!this.confirmationRequested.compareAndSet(false, true)) return

        this.confirmation.askForConfirmationIfNeeded(
            this.sessionName,
            clientInfo,
            wire,
            this.decision
        )
    }

    /**
     * Returns false when either P() call yields null, so the default is to refuse.
     */
    private fun isAllowed(wire: H): Boolean {
        val client = wire.P() ?: return false
        return client.P()?.P() ?: false
    }

    /**
     * Handles the connection process for a wire created by a client with a specified clientInfo.
     */
    fun accept(wire: H, clientInfo: ConnectionInfo): CompletableFuture<n> {
        val key = 28999265310852L.toInt()
        if (this.isAllowed(wire) && this.activeWire == null) {
            log.debug { decrypt(353889000 + 4031, 353889000 - 26885, key) + wire.P() + decrypt(353889000 + 4030, -353889000 + 22635, key) }
            this.activeWire = wire

            // Covers a decision that completed before any allowed wire arrived; resolving here
            // avoids waiting out the 2-second delay in handleState.
            if (this.decision.isDone) {
                // Does not block, because isDone was checked; a decision that failed throws
                // ExecutionException here.
                val state = this.decision.get()
                log.debug { decrypt(353889000 + 4033, -353889000 + 15017, key) + state }
                this.resolve(state)
            }
        }

        // The wire is recorded after the activeWire check, so resolve's fallback can pick it only
        // from this point on.
        synchronized(this.wires) { this.wires.add(wire) }
        log.debug { decrypt(353889000 + 4035, -353889000 + 5829, key) + wire.P() + decrypt(353889000 + 4034, -353889000 + 20383, key) + this.sessionName }
        this.requestConfirmation(clientInfo, wire)
        return this.outcome.handle { pair, e -> decide(wire, pair, e) }
    }

    /**
     * Runs once, when outcome completes. A null wire (DECLINED or JOIN) ends the handler at once.
     * Otherwise the handler stays alive only while the wire's P() is present and its events allow.
     */
    private fun onOutcome(pair: Pair<H?, State?>, e: Throwable?) {
        val wire = pair.first
        if (wire == null) {
            this.lifetime.terminate()
            return
        }

        val flow = wire.P()
        if (flow == null) {
            this.lifetime.terminate()
            return
        }

        // The subscription lasts until this.lifetime ends, so onConnectionEvent stops firing after
        // termination.
        flow.advise(this.lifetime.lifetime) { onConnectionEvent(it) }
    }

    private fun onConnectionEvent(event: G) {
        // Just ignore these events and do not close this entity if they happened
        if (event == Y.b || event == f.b) return

        // Any other event ends the handler, and notifyClosed then runs.
        this.lifetime.terminate()
    }

    /**
     * Runs through lifetime.onTermination, so it follows every terminate path: close, onOutcome
     * and onConnectionEvent.
     */
    private fun notifyClosed() {
        val key = 103437461373873L.toInt()
        log.debug { decrypt(-1763940060 - 34698, -1763940060 - 56534, key) + this.sessionName + decrypt(-1763940060 - 34697, -1763940060 - 40776, key) }
        this.confirmation.handlerTerminated(this)
    }

    /**
     * Maps the shared outcome for one wire. For example, with wires A and B and A chosen under
     * ACCEPTED, A gets n.ACCEPTED and B gets n.DECLINED. Under DECLINED no wire is chosen, so both
     * A and B get n.USER_DECLINED.
     */
    private fun decide(wire: H, pair: Pair<H?, State?>, e: Throwable?): n {
        val (chosenWire, state) = pair
        val key = 119415996650966L.toInt()
        log.debug { decrypt(1274000400 + 33746, -1274000400 - 31549, key) + wire.P() + decrypt(1274000400 + 33745, 1274000400 + 46720, key) + chosenWire?.P() + decrypt(1274000400 + 33744, 1274000400 + 28200, key) + state }

        // Compares by identity, so only the exact chosen instance counts; a null choice admits
        // every wire.
        var acceptable = chosenWire === wire || chosenWire == null
        log.debug { decrypt(1274000400 + 33751, -1274000400 - 45827, key) + acceptable }

        if (!acceptable) return n.DECLINED

        return when (state!!) {
            State.ACCEPTED -> n.ACCEPTED
            State.DECLINED -> n.USER_DECLINED
            State.EXPIRED -> n.PASSWORD_REQUIRED
            State.JOIN -> n.GUEST_LIMIT_REACHED
        }

    }
}

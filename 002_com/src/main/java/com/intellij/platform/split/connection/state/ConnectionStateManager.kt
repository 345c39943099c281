package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

abstract class ConnectionStateManager(protected val scope: CoroutineScope) {
  companion object {
    // Encoded string table, unpacked once when the class is loaded
    private val encodedStrings = arrayOfNulls<String>(9)
    private val decodedStrings = arrayOfNulls<String>(9)

    init {
      var count = 0
      // Each packed block is a run of length-prefixed entries; the first entry's length is given separately
      for ((packed, firstLength, seed) in listOf(Triple("", 14, 120), Triple("", 34, 75))) {
        var offset = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (position in chars.indices) {
            chars[position] = (chars[position].code xor (seed xor packedKey(position % 7))).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
    }

    private val logger: Logger = Logger.getInstance(ConnectionStateManager.Companion::class.java)
    private const val replay = 1
    private const val bufferCapacity = 10
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    private fun packedKey(position: Int): Int = when (position) {
      0 -> 94
      1 -> 85
      2 -> 77
      3 -> 104
      4 -> 25
      5 -> 53
      else -> 99
    }

    private fun substitution(value: Int): Int = when (value) {
      0 -> 243
      1 -> 248
      2 -> 6
      3 -> 133
      4 -> 199
      5 -> 218
      6 -> 108
      7 -> 42
      8 -> 229
      9 -> 220
      10 -> 37
      11 -> 254
      12 -> 15
      13 -> 169
      14 -> 138
      15 -> 27
      16 -> 200
      17 -> 25
      18 -> 89
      19 -> 208
      20 -> 233
      21 -> 52
      22 -> 146
      23 -> 78
      24 -> 119
      25 -> 203
      26 -> 86
      27 -> 84
      28 -> 228
      29 -> 83
      30 -> 204
      31 -> 181
      32 -> 193
      33 -> 75
      34 -> 234
      35 -> 116
      36 -> 63
      37 -> 8
      38 -> 157
      39 -> 43
      40 -> 23
      41 -> 160
      42 -> 94
      43 -> 96
      44 -> 5
      45 -> 236
      46 -> 32
      47 -> 103
      48 -> 34
      49 -> 90
      50 -> 192
      51 -> 85
      52 -> 152
      53 -> 151
      54 -> 255
      55 -> 10
      56 -> 0
      57 -> 99
      58 -> 246
      59 -> 80
      60 -> 166
      61 -> 129
      62 -> 79
      63 -> 47
      64 -> 70
      65 -> 251
      66 -> 111
      67 -> 39
      68 -> 180
      69 -> 230
      70 -> 54
      71 -> 210
      72 -> 249
      73 -> 253
      74 -> 144
      75 -> 46
      76 -> 216
      77 -> 139
      78 -> 225
      79 -> 65
      80 -> 185
      81 -> 31
      82 -> 135
      83 -> 82
      84 -> 240
      85 -> 62
      86 -> 98
      87 -> 140
      88 -> 113
      89 -> 93
      90 -> 60
      91 -> 239
      92 -> 3
      93 -> 17
      94 -> 4
      95 -> 49
      96 -> 211
      97 -> 64
      98 -> 18
      99 -> 107
      100 -> 87
      101 -> 73
      102 -> 174
      103 -> 132
      104 -> 109
      105 -> 123
      106 -> 38
      107 -> 92
      108 -> 212
      109 -> 72
      110 -> 1
      111 -> 250
      112 -> 106
      113 -> 44
      114 -> 50
      115 -> 19
      116 -> 102
      117 -> 245
      118 -> 226
      119 -> 128
      120 -> 76
      121 -> 136
      122 -> 190
      123 -> 112
      124 -> 153
      125 -> 16
      126 -> 150
      127 -> 29
      128 -> 154
      129 -> 176
      130 -> 134
      131 -> 224
      132 -> 223
      133 -> 188
      134 -> 164
      135 -> 67
      136 -> 11
      137 -> 97
      138 -> 215
      139 -> 142
      140 -> 115
      141 -> 124
      142 -> 56
      143 -> 183
      144 -> 125
      145 -> 187
      146 -> 194
      147 -> 227
      148 -> 198
      149 -> 163
      150 -> 100
      151 -> 195
      152 -> 2
      153 -> 13
      154 -> 30
      155 -> 170
      156 -> 20
      157 -> 141
      158 -> 127
      159 -> 22
      160 -> 101
      161 -> 235
      162 -> 155
      163 -> 143
      164 -> 202
      165 -> 175
      166 -> 69
      167 -> 120
      168 -> 74
      169 -> 196
      170 -> 28
      171 -> 68
      172 -> 21
      173 -> 71
      174 -> 186
      175 -> 126
      176 -> 48
      177 -> 9
      178 -> 104
      179 -> 14
      180 -> 33
      181 -> 189
      182 -> 242
      183 -> 95
      184 -> 217
      185 -> 247
      186 -> 156
      187 -> 131
      188 -> 88
      189 -> 35
      190 -> 130
      191 -> 191
      192 -> 177
      193 -> 238
      194 -> 57
      195 -> 81
      196 -> 58
      197 -> 91
      198 -> 149
      199 -> 118
      200 -> 114
      201 -> 12
      202 -> 77
      203 -> 117
      204 -> 244
      205 -> 121
      206 -> 178
      207 -> 110
      208 -> 137
      209 -> 252
      210 -> 53
      211 -> 206
      212 -> 55
      213 -> 179
      214 -> 45
      215 -> 172
      216 -> 41
      217 -> 184
      218 -> 241
      219 -> 165
      220 -> 232
      221 -> 161
      222 -> 213
      223 -> 197
      224 -> 168
      225 -> 36
      226 -> 61
      227 -> 173
      228 -> 158
      229 -> 214
      230 -> 182
      231 -> 209
      232 -> 148
      233 -> 147
      234 -> 59
      235 -> 207
      236 -> 201
      237 -> 159
      238 -> 171
      239 -> 26
      240 -> 167
      241 -> 145
      242 -> 122
      243 -> 237
      244 -> 221
      245 -> 40
      246 -> 7
      247 -> 205
      248 -> 231
      249 -> 162
      250 -> 219
      251 -> 222
      252 -> 51
      253 -> 66
      254 -> 105
      else -> 24
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(id: Int, mask: Int, seed: Int): String {
      val index = (id xor seed xor 0x2f07) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = substitution(chars[0].code and 0xff)
        val mixed = mask xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  private val stateFlow = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = bufferCapacity)
  private val requestFlow = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = bufferCapacity)

  init {
    stateFlow.tryEmit(initialState)

    scope.launch {
      // Handle state changes and notify inheritors via the `handleState` callback
      stateFlow
        .scan(
          initial = initialState,
          operation = { oldState, newState ->
            if (newState !is ConnectionStateKind.Terminated) {
              logger.info("${tag}RdCommunicationLifecycle transitioning from $oldState to $newState")
            }

            newState
          }
        )
        .collect {
          handleState(it)
        }
    }

    // Collect the state requests from [publishState] and only accept a value if it's a valid transition
    scope.launch {
      requestFlow.collect { newState ->
        val currentState = stateFlow.firstOrNull() ?: initialState

        if (isValidTransition(currentState, newState)) {
          stateFlow.emit(newState)
        }
      }
    }
  }

  protected val mutableStateFlow: MutableSharedFlow<ConnectionStateKind>
    get() = stateFlow

  abstract val tag: String

  abstract suspend fun handleState(state: ConnectionStateKind)

  /**
   * Callback for inheritors to exit with the given exit code and message.
   */
  abstract suspend fun exit(exitCode: Int, message: String?)

  fun getStateFlow(): SharedFlow<ConnectionStateKind> = stateFlow.asSharedFlow()

  /**
   * Requests this [ConnectionStateManager] to change to a new value. Note that [state] might not be accepted based on the
   * determination of [isValidTransition].
   *
   * @param state The new state to change to.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    logger.debug { "$tag${decodeString(-474014520, 474018422, 75483576218574L.toInt())}$state" }

    requestFlow.emit(state)
  }

  suspend fun getCurrentState() = stateFlow.first()

  private fun isValidTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug {
      "$tag${decodeString(-2083942544, 2083930191, 91390525153397L.toInt())}$currentValue" +
        "${decodeString(-2083942543, -2083928047, 91390525153397L.toInt())}$newValue"
    }

    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            // no valid transitions from NotConnected directly to another NotConnected
            failNotConnected(currentValue, newValue)
          }

          is ConnectionStateKind.Connecting -> {
            // attempting to connect
            true
          }

          is ConnectionStateKind.Connected -> {
            // no valid transitions from NotConnected to Connected, needs to go through the Connecting transition
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Faulted,
          is ConnectionStateKind.Closed,
          is ConnectionStateKind.Declined,
          is ConnectionStateKind.Terminated -> {
            // cannot immediately go to a closed/finished state from a non-connected state
            logInvalidTransition(currentValue, newValue)
          }
        }
      }

      is ConnectionStateKind.Connecting -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            // cannot go to not connected from a connecting state
            failNotConnected(currentValue, newValue)
          }

          is ConnectionStateKind.Connecting -> {
            // attempting to connect again
            false
          }

          is ConnectionStateKind.Connected -> {
            // connected successfully!
            true
          }

          is ConnectionStateKind.Faulted,
          is ConnectionStateKind.Closed,
          is ConnectionStateKind.Declined,
          is ConnectionStateKind.Terminated -> {
            // any number of failures can happen between attempting the connection (Connecting) and the connection actually being
            // established (Connected).
            true
          }
        }
      }

      is ConnectionStateKind.Connected -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            // unsupported
            failNotConnected(currentValue, newValue)
          }

          is ConnectionStateKind.Connecting -> {
            // attempting to connect from the connected state isn't supported
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Connected -> {
            // already connected
            false
          }

          is ConnectionStateKind.Faulted,
          is ConnectionStateKind.Closed,
          is ConnectionStateKind.Declined,
          is ConnectionStateKind.Terminated -> {
            // reaching a "finished" closed state.
            true
          }
        }
      }

      is ConnectionStateKind.Faulted -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            // cannot go from a faulted state to a not connected state
            failNotConnected(currentValue, newValue)
          }

          is ConnectionStateKind.Connecting -> {
            // we're allowing the client to attempt to reconnect from a faulted state
            true
          }

          is ConnectionStateKind.Connected -> {
            // need to go to a connecting state first
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Faulted -> {
            // no valid transitions to move from a faulted to faulted
            false
          }

          is ConnectionStateKind.Closed,
          is ConnectionStateKind.Declined -> {
            // unsupported transition - faulted is already a closed state.
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Terminated -> {
            true
          }
        }
      }

      is ConnectionStateKind.Closed -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            // from a finished state, cannot go to a not connected state
            failNotConnected(currentValue, newValue)
          }

          is ConnectionStateKind.Connecting -> {
            // attempting to create another connection
            true
          }

          is ConnectionStateKind.Connected,
          is ConnectionStateKind.Faulted -> {
            // need to go to a connecting state first
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Closed -> {
            // already closed
            false
          }

          is ConnectionStateKind.Declined -> {
            // unsupported transition
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Terminated -> {
            true
          }
        }
      }

      is ConnectionStateKind.Declined -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> {
            // no transitions go a not connected state from here
            failNotConnected(currentValue, newValue)
          }

          is ConnectionStateKind.Connecting -> {
            // attempting to reconnect
            true
          }

          is ConnectionStateKind.Connected,
          is ConnectionStateKind.Faulted,
          is ConnectionStateKind.Closed -> {
            // can't transition to these states, we need to start the active connection flow by attempting to connect first by entering
            // a Connecting state
            logInvalidTransition(currentValue, newValue)
          }

          is ConnectionStateKind.Declined -> {
            // we're already in a declined state - ignore the request
            false
          }

          is ConnectionStateKind.Terminated -> {
            true
          }
        }
      }

      is ConnectionStateKind.Terminated -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected,
          is ConnectionStateKind.Connecting,
          is ConnectionStateKind.Connected,
          is ConnectionStateKind.Faulted,
          is ConnectionStateKind.Closed,
          is ConnectionStateKind.Declined -> {
            // no transitions from a terminated state - we're done.
            failFromTerminated(currentValue, newValue)
          }

          is ConnectionStateKind.Terminated -> {
            // no re-entrance, just ignore the request.
            false
          }
        }
      }
    }
  }

  private fun failNotConnected(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind.NotConnected,
  ): Nothing {
    error(
      "${decodeString(1933835289, 1933805037, 30444662018842L.toInt())}$currentState" +
        "${decodeString(1933835288, 1933805501, 30444662018842L.toInt())}$newState"
    )
  }

  private fun logInvalidTransition(
    currentState: ConnectionStateKind,
    newState: ConnectionStateKind,
  ): Boolean {
    logger.error(
      "${decodeString(1333085080, 1333071987, 127149544926361L.toInt())}$currentState" +
        "${decodeString(1333085083, 1333082174, 127149544926361L.toInt())}$newState"
    )

    return false
  }

  private fun failFromTerminated(
    currentState: ConnectionStateKind.Terminated,
    newState: ConnectionStateKind,
  ): Nothing {
    error(
      "${decodeString(370164292, -370155203, 129991850356036L.toInt())}$currentState" +
        "${decodeString(370164294, 370162147, 129991850356036L.toInt())}$newState"
    )
  }
}

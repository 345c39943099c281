/*
 * Keeps one observable list of forwarded ports and is the only code here that changes it. Ports
 * come in through a direct path and a reverse path. Both paths must run on the event dispatch
 * thread with forwarding enabled, and both check the new port against a snapshot of the list
 * before adding it. The reverse path also suspends to ask the controller session for user
 * confirmation. Removal marks a port invalid before taking it out of the list. Log and error texts
 * come from an encoded string table that the companion unpacks once and decodes per slot on first
 * use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Abstract base holding the shared port list and the creation, removal and lookup logic. Each
 * creation or removal method here reads or writes the same backing list.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

  /**
   * Starts false, so every create call fails in assertPortForwardingEnabled until something sets
   * it true. isPortForwardingEnabled reads this value.
   */
  val portForwardingEnabled = Property(false)

  /**
   * The only mutable reference to the list. Every add and remove in this class goes through it,
   * while forwardedPorts hands out the same object typed as the read-only viewable interface.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  /**
   * Creates a port and adds it to the [forwardedPorts] viewable list.
   * If a port already exists, an exception is thrown.
   */
  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int,
                           labels: Set<String>,
                           configuration: PortConfiguration,
                           presentation: PortPresentation): ForwardedPort {
    // Turns the result-based API into exceptions. Success returns the port, PortAlreadyForwarded
    // throws PortAlreadyForwardedException carrying the conflicting port, and any other error
    // throws IllegalStateException through error().
    when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Error -> {
        when (result) {
          is PortForwardingResult.PortAlreadyForwarded -> {
            // Per-client reversed ports clash only with frontend-side ports and all others only
            // with backend-side ports, so the lookup side must match the configuration kind.
            val filterFun = if (isPerClientReversedForwardedPort(configuration)) {
              ForwardedPortsFilter::filterFrontendForwardedPorts
            }
            else {
              ForwardedPortsFilter::filterBackendForwardedPorts
            }

            // single() throws if the filter finds zero or several ports, so this relies on the
            // validator reporting PortAlreadyForwarded only when exactly one matching port exists
            // on that side.
            val existingPort = filterFun(forwardedPorts, portNumber).single()
            throw PortAlreadyForwardedException(result.message, existingPort)
          }
          else -> error(result.message)
        }
      }
      is PortForwardingResult.Success -> return result.port
    }
  }

  /**
   * Builds the port, returns any validation error unchanged without touching the list, otherwise
   * logs the request, adds the port and returns Success. The thread and enabled checks throw
   * instead of returning an error result.
   */
  protected fun createDirectPort(portNumber: Int,
                                 configuration: PortConfiguration,
                                 presentation: PortPresentation,
                                 labels: Set<String> = emptySet()): PortForwardingResult {
    // The long literal is cut to its low 32 bits. Every decryptString call in this method passes
    // the resulting key.
    val stringKey = 122713624628475L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // Validation reads a copy of the list; a non-null result is an error, and the early return
    // leaves the list as it was.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let {
      return it
    }

    val configurationType = port.configuration.javaClass.simpleName
    // getMoniker throws for configurations that are neither URL exposure nor TCP forwarding, so
    // such a port fails here after validation but before it is added.
    val type = getMoniker(configuration)
    logger.info(decryptString(-2114026014, 2113997151, stringKey) + portNumber +
                decryptString(-2114026003, 2114021276, stringKey) + configurationType +
                decryptString(-2114026004, -2114014092, stringKey) + type +
                decryptString(-2114026001, 2114010734, stringKey) + labels)
    // The add happens only after validation and logging have succeeded, so a port that fails any
    // earlier step never appears in the list.
    mutableForwardedPortsList.add(port)
    logger.info(decryptString(-2114026002, 2114018383, stringKey) + portNumber + "")
    return PortForwardingResult.Success(port)
  }

  /**
   * Same validation as createDirectPort, then the call suspends for user confirmation; a refusal
   * returns DeclinedByUsers and the port is never added.
   */
  protected suspend fun createReversePort(portNumber: Int,
                                          configuration: PortConfiguration,
                                          presentation: PortPresentation,
                                          labels: Set<String> = emptySet()): PortForwardingResult {
    val stringKey = 94741728028002L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let {
      return it
    }

    // Throws IllegalStateException when no controller session exists, rather than returning an
    // error result.
    val isConfirmed = isForwardingConfirmed(portNumber)
    if (!isConfirmed) return PortForwardingResult.DeclinedByUsers(portNumber)

    mutableForwardedPortsList.add(port)
    logger.info(decryptString(955559025, -955576686, stringKey) + portNumber + "")
    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    // The host port is logged before the membership check, so failed removals are logged too.
    val stringKey = 81306539125053L.toInt()
    val hostPort = port.targetPortNumber
    logger.info(decryptString(1486757938, -1486756614, stringKey) + hostPort + "")
    // A port not in the list gives false with a debug message; the message lambda runs only when
    // debug logging is enabled.
    val isContain = mutableForwardedPortsList.contains(port)
    if (!isContain) {
      logger.debug {
        decryptString(1486757937, -1486752962, stringKey) + port.targetPortNumber +
        decryptString(1486757936, -1486774564, stringKey)
      }
      return false
    }
    (port as ForwardedPortImpl).valid = false
    return mutableForwardedPortsList.remove(port)
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Returns a new list of ports whose label set contains the label; a port with no labels never
    // matches.
    return mutableForwardedPortsList.filter {
      label in it.labels
    }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // Returns a copy, so callers cannot change the manager's list and later adds or removes do not
    // show up in the returned list.
    return mutableForwardedPortsList.toList()
  }

  @RequiresEdt
  @Deprecated("Please use getPorts() method instead or " +
              "consider using methods from one of the dedicated interfaces: " +
              "[GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  /**
   * Only DIRECT ports count here, so reverse ports with the same target number are left out.
   */
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }

  private fun assertPortForwardingEnabled() {
    val stringKey = 9053960035222L.toInt()
    // require throws IllegalArgumentException, which callers of the create methods receive
    // directly.
    require(isPortForwardingEnabled()) { decryptString(-168979811, 168952665, stringKey) }
  }

  /**
   * Short label for the creation log: the exposed URL for URL exposure, the type's string form for
   * TCP forwarding, and an IllegalStateException for anything else.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val stringKey = 26661697901141L.toInt()
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decryptString(1459067741, 1459066267, stringKey) + configuration::class.java)
    }
  }

  /**
   * Check that port number is at [PortForwardingConfiguration.validPortsRange]
   * and [configuration] has a correct type and [isPerClient] isn't violated.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    // Both range ends are inclusive: with a range from 1 to 10, both 1 and 10 pass and 11 throws
    // IllegalStateException.
    val stringKey = 84586138204018L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val startRange = validPortsRange.first
    val endRange = validPortsRange.last
    check(port.targetPortNumber in startRange..endRange) {
      decryptString(-1052262789, 1052258033, stringKey) + port.targetPortNumber +
      decryptString(-1052262796, -1052268308, stringKey)
    }

    val configuration = port.configuration
    // Branches are tried in order, and a per-client flag that does not match the configuration
    // kind falls through. A global port checked with isPerClient true reaches the exposed test and
    // then error(), unless it is also exposed.
    when {
      isGlobalForwardedPort(configuration) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        // Per-client kinds also need their preferred port number in range, besides the target
        // number checked above.
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      // Exposed ports skip the duplicate check, so several of them may share a target number.
      isExposedPort(configuration) -> {
        /* do nothing */
      }

      else -> error(decryptString(-1052262795, -1052273862, stringKey) + configuration.javaClass.name)
    }
  }

  /**
   * Check if a [portNumber] is in the ports range defined on the backend side.
   */
  private fun assertPortNumber(portNumber: Int) {
    // Same inclusive range test as in checkPort, but for any given number such as a preferred
    // port.
    val stringKey = 11394549408448L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val startRange = validPortsRange.first
    val endRange = validPortsRange.last
    check(portNumber in startRange..endRange) {
      decryptString(-1168444, 1176609, stringKey) + portNumber + ""
    }
  }

  /**
   * Check if a [portNumber] is in a specified PortForwardingConfiguration's valid ports range.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    // Same test again; its message includes the whole range next to the rejected number.
    val stringKey = 56289949883428L.toInt()
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    val startRange = validPortsRange.first
    val endRange = validPortsRange.last
    check(portNumber in startRange..endRange) {
      decryptString(-108505823, -108516620, stringKey) + PortForwardingConfiguration.validPortsRange +
      decryptString(-108505818, -108515976, stringKey) + portNumber + ""
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 59551554216697L.toInt()
    // Only backend-side ports are searched, so a frontend-side port with the same number does not
    // count as a conflict here.
    val forwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    // The lambda throws PortAlreadyForwardedException itself, so require's own
    // IllegalArgumentException is never raised. The lambda runs only when the list is non-empty,
    // so first() always has an element.
    require(forwardedPorts.isEmpty()) {
      throw PortAlreadyForwardedException(decryptString(-1832653830, -1832680712, stringKey) + portNumber +
                                          decryptString(-1832653831, -1832660198, stringKey), forwardedPorts.first())
    }
  }

  /**
   * Shared tables: encryptedStrings holds the encoded entries built at class load, and
   * decryptedStrings caches each entry's decoded form.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table; every block stores chunks prefixed by their length.
    init {
      // The table has 36 slots, filled in order by count across both blocks.
      val strings = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var dataLength = "".length
      // The first chunk's length is fixed; each later chunk's length is read from the character
      // just after the previous chunk.
      var chunkLength = 6
      var offset = -1
      var xorKey = 46
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles with period 7 over positions in the chunk and is combined with the
          // block's xorKey before each character is XORed.
          val mask = when (index % 7) {
            0 -> 92
            1 -> 106
            2 -> 127
            3 -> 107
            4 -> 57
            5 -> 100
            else -> 64
          }
          chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        // Each chunk becomes one interned table entry.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the character at offset is the next chunk's length, and the loop
        // increment moves past it.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // There are exactly two blocks. After the first one, the state is reset with a new first
        // length and key, and after the second one the loop ends.
        if (lastBlock) break
        data = ""
        dataLength = "".length
        chunkLength = '/'.code
        offset = -1
        xorKey = 35
        lastBlock = true
      }
      encryptedStrings = strings
      // Same size as the encoded table and empty at first; decryptString fills slots one at a
      // time.
      decryptedStrings = arrayOfNulls(36)
    }

    private val logger = logger<PortForwardingManagerImpl>()

    // Decodes an entry of the string table on first use and caches it.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor a constant. Callers must pass an index
      // and key pair that lands in 0..35, or the array access throws.
      val slot = (index xor key xor 0xffffc91e.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character picks a shift from a fixed substitution
        // table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 118
          1 -> 103
          2 -> 113
          3 -> 203
          4 -> 65
          5 -> 48
          6 -> 245
          7 -> 12
          8 -> 191
          9 -> 225
          10 -> 238
          11 -> 169
          12 -> 132
          13 -> 119
          14 -> 143
          15 -> 246
          16 -> 234
          17 -> 75
          18 -> 24
          19 -> 64
          20 -> 190
          21 -> 202
          22 -> 165
          23 -> 163
          24 -> 196
          25 -> 198
          26 -> 155
          27 -> 135
          28 -> 228
          29 -> 151
          30 -> 214
          31 -> 158
          32 -> 53
          33 -> 47
          34 -> 152
          35 -> 86
          36 -> 92
          37 -> 34
          38 -> 80
          39 -> 88
          40 -> 189
          41 -> 112
          42 -> 232
          43 -> 70
          44 -> 146
          45 -> 200
          46 -> 164
          47 -> 219
          48 -> 26
          49 -> 110
          50 -> 140
          51 -> 61
          52 -> 41
          53 -> 20
          54 -> 229
          55 -> 215
          56 -> 16
          57 -> 171
          58 -> 195
          59 -> 175
          60 -> 2
          61 -> 222
          62 -> 239
          63 -> 101
          64 -> 129
          65 -> 14
          66 -> 153
          67 -> 83
          68 -> 56
          69 -> 181
          70 -> 18
          71 -> 179
          72 -> 108
          73 -> 220
          74 -> 213
          75 -> 173
          76 -> 6
          77 -> 159
          78 -> 208
          79 -> 221
          80 -> 127
          81 -> 59
          82 -> 211
          83 -> 156
          84 -> 253
          85 -> 77
          86 -> 15
          87 -> 13
          88 -> 207
          89 -> 176
          90 -> 209
          91 -> 33
          92 -> 4
          93 -> 120
          94 -> 125
          95 -> 223
          96 -> 62
          97 -> 22
          98 -> 87
          99 -> 233
          100 -> 117
          101 -> 90
          102 -> 145
          103 -> 186
          104 -> 237
          105 -> 197
          106 -> 107
          107 -> 73
          108 -> 66
          109 -> 78
          110 -> 204
          111 -> 52
          112 -> 205
          113 -> 39
          114 -> 255
          115 -> 28
          116 -> 182
          117 -> 98
          118 -> 79
          119 -> 74
          120 -> 114
          121 -> 224
          122 -> 236
          123 -> 188
          124 -> 55
          125 -> 122
          126 -> 23
          127 -> 44
          128 -> 166
          129 -> 38
          130 -> 240
          131 -> 63
          132 -> 5
          133 -> 40
          134 -> 51
          135 -> 126
          136 -> 251
          137 -> 154
          138 -> 133
          139 -> 178
          140 -> 192
          141 -> 180
          142 -> 31
          143 -> 218
          144 -> 19
          145 -> 172
          146 -> 42
          147 -> 36
          148 -> 84
          149 -> 9
          150 -> 30
          151 -> 247
          152 -> 250
          153 -> 128
          154 -> 93
          155 -> 76
          156 -> 212
          157 -> 206
          158 -> 1
          159 -> 249
          160 -> 139
          161 -> 115
          162 -> 242
          163 -> 199
          164 -> 21
          165 -> 10
          166 -> 68
          167 -> 17
          168 -> 185
          169 -> 235
          170 -> 210
          171 -> 161
          172 -> 0
          173 -> 94
          174 -> 123
          175 -> 27
          176 -> 72
          177 -> 96
          178 -> 231
          179 -> 216
          180 -> 7
          181 -> 252
          182 -> 167
          183 -> 29
          184 -> 187
          185 -> 134
          186 -> 49
          187 -> 102
          188 -> 194
          189 -> 230
          190 -> 116
          191 -> 227
          192 -> 121
          193 -> 45
          194 -> 97
          195 -> 157
          196 -> 104
          197 -> 147
          198 -> 162
          199 -> 136
          200 -> 35
          201 -> 150
          202 -> 43
          203 -> 106
          204 -> 168
          205 -> 81
          206 -> 170
          207 -> 105
          208 -> 69
          209 -> 193
          210 -> 254
          211 -> 130
          212 -> 3
          213 -> 138
          214 -> 217
          215 -> 57
          216 -> 95
          217 -> 67
          218 -> 82
          219 -> 243
          220 -> 91
          221 -> 111
          222 -> 174
          223 -> 142
          224 -> 124
          225 -> 50
          226 -> 89
          227 -> 60
          228 -> 137
          229 -> 177
          230 -> 131
          231 -> 248
          232 -> 183
          233 -> 32
          234 -> 8
          235 -> 100
          236 -> 109
          237 -> 46
          238 -> 160
          239 -> 25
          240 -> 184
          241 -> 241
          242 -> 148
          243 -> 37
          244 -> 11
          245 -> 149
          246 -> 141
          247 -> 226
          248 -> 85
          249 -> 54
          250 -> 71
          251 -> 99
          252 -> 201
          253 -> 58
          254 -> 144
          else -> 244
        }
        // The even and odd keys start from the low and second bytes of seed xor key minus the
        // shift, wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives -10,
        // and adding 256 gives 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 within a byte and XORed with the decoded character: key 1 rotates to 32, so each
        // output depends on the earlier characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored so later calls for the same slot skip decoding; the seed and key of the first
        // call decide the cached text.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Suspends until the controller session answers the reverse-forwarding question for this port,
   * logs the answer and returns it.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 136250530929206L.toInt()
    // Without a controller session, the call throws IllegalStateException instead of returning
    // false.
    val session = checkNotNull(getControllerSessionOrNull(application)) {
      decryptString(-1283402953, 1283422390, stringKey) + portNumber + ""
    }
    val userConfirmation = session.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decryptString(-1283403000, 1283410028, stringKey) + portNumber +
                decryptString(-1283402999, -1283391983, stringKey) + userConfirmation)
    return userConfirmation
  }
}

/*
 * Bridges a local SSH agent endpoint to a remote agent connection. A daemon thread opens a
 * platform-specific IPC endpoint (a Unix domain socket or a Windows named pipe) and accepts
 * clients one at a time. For each length-prefixed request it asks sshRemoteAgentProxy for
 * identities or a signature, then writes a length-prefixed answer back. start() resumes only once
 * the endpoint is open or has failed. Termination of the lifetime closes the IPC, so the blocked
 * accept or read throws ClosedChannelException and the worker closes and cleans up the endpoint;
 * log texts come from a table that the companion decodes lazily.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * @param ipcKeyToReuse IPC key to try to reuse. If the key cannot be used, another key will be generated
 */
class SshAgentForwarder(val lifetime: Lifetime, private val sshRemoteAgentProxy: SshAgentConnection, private val ipcKeyToReuse: String?) {
  /**
   * Shared by every instance: the string tables, the logger and one IPC factory chosen once per
   * process from the operating system.
   */
  companion object {
    // Packed message table; entries are unpacked once and decoded on first use by decodeString
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Parallel to encodedStrings and filled per index on the first decodeString call, so later
     * calls with the same index return the cached, interned value.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(34)

    private val logger: Logger = Logger.getInstance(SshAgentForwarder::class.java)
    /**
     * Chosen while the companion initializes. On a platform that is neither Unix nor Windows,
     * error throws IllegalStateException, so loading the class itself fails.
     */
    val ipcFactory: SshAgentIpcFactory = if (SystemInfoRt.isUnix)
      UnixDomainSocketAgentIpcFactory()
    else if (SystemInfoRt.isWindows)
      WindowsNamedPipeSshAgentIpcFactory()
    else
      error(decodeString(-597679200 - -5522, -597679200 - 6981, 111114501250095L.toInt()))

    // Entries of a packed block are length-prefixed; the first entry of each block has a fixed length
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var packed = ""
      var entryLength = 8
      // The first block masks its entries with xorKey 12, and the second block switches to 90.
      var xorKey = 12
      // Starts at -1 because each iteration first steps past a length char, and for the very first
      // entry that step lands on 0.
      var position = -1
      var lastBlock = false
      while (true) {
        position++
        strings[count++] = unmask(packed.substring(position, position + entryLength), xorKey)
        position += entryLength
        // While chars remain in the block, the char at position gives the next entry's length as
        // its UTF-16 code.
        if (position < packed.length) {
          entryLength = packed[position].code
          continue
        }
        // The end of the first block switches to the second block's settings, and the end of the
        // second block stops the loop.
        if (lastBlock) break
        packed = ""
        entryLength = 16
        xorKey = 90
        position = -1
        lastBlock = true
      }
      return strings
    }

    private fun unmask(entry: String, xorKey: Int): String {
      val chars = entry.toCharArray()
      for (i in chars.indices) {
        // The mask cycles with period 7 over char positions and is combined with the block's
        // xorKey. For example, with xorKey 12, positions 0 and 7 are both XORed with 12 xor 94 =
        // 82.
        val mask = when (i % 7) {
          0 -> 94
          1 -> 127
          2 -> 62
          3 -> 49
          4 -> 126
          5 -> 126
          else -> 61
        }
        chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
      }
      // intern() makes equal texts share one String instance.
      return String(chars).intern()
    }

    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // The index is id XOR key XOR 0x653c, truncated to the low 16 bits, and must fall in 0..33
      // for the array lookups to succeed.
      val index = (id xor key xor 0x653c) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The base shift comes from the low byte of the entry's first char. Values 0..254 each
        // have their own case, and 255 takes else.
        val shift = when (chars[0].code and 0xff) {
          0 -> 159
          1 -> 234
          2 -> 184
          3 -> 175
          4 -> 189
          5 -> 35
          6 -> 187
          7 -> 124
          8 -> 127
          9 -> 65
          10 -> 182
          11 -> 114
          12 -> 241
          13 -> 253
          14 -> 255
          15 -> 15
          16 -> 222
          17 -> 142
          18 -> 63
          19 -> 247
          20 -> 223
          21 -> 183
          22 -> 33
          23 -> 120
          24 -> 112
          25 -> 24
          26 -> 92
          27 -> 41
          28 -> 105
          29 -> 156
          30 -> 144
          31 -> 58
          32 -> 240
          33 -> 237
          34 -> 143
          35 -> 98
          36 -> 38
          37 -> 25
          38 -> 51
          39 -> 118
          40 -> 18
          41 -> 186
          42 -> 7
          43 -> 69
          44 -> 138
          45 -> 31
          46 -> 82
          47 -> 119
          48 -> 8
          49 -> 106
          50 -> 113
          51 -> 220
          52 -> 21
          53 -> 219
          54 -> 26
          55 -> 128
          56 -> 129
          57 -> 181
          58 -> 29
          59 -> 60
          60 -> 34
          61 -> 254
          62 -> 3
          63 -> 202
          64 -> 76
          65 -> 134
          66 -> 6
          67 -> 224
          68 -> 243
          69 -> 75
          70 -> 141
          71 -> 94
          72 -> 248
          73 -> 168
          74 -> 9
          75 -> 40
          76 -> 211
          77 -> 177
          78 -> 126
          79 -> 169
          80 -> 246
          81 -> 45
          82 -> 54
          83 -> 191
          84 -> 190
          85 -> 36
          86 -> 136
          87 -> 66
          88 -> 216
          89 -> 214
          90 -> 104
          91 -> 158
          92 -> 178
          93 -> 140
          94 -> 74
          95 -> 217
          96 -> 236
          97 -> 204
          98 -> 59
          99 -> 115
          100 -> 71
          101 -> 56
          102 -> 131
          103 -> 198
          104 -> 42
          105 -> 251
          106 -> 209
          107 -> 208
          108 -> 83
          109 -> 88
          110 -> 155
          111 -> 163
          112 -> 176
          113 -> 81
          114 -> 245
          115 -> 229
          116 -> 179
          117 -> 194
          118 -> 233
          119 -> 212
          120 -> 157
          121 -> 162
          122 -> 28
          123 -> 213
          124 -> 231
          125 -> 77
          126 -> 116
          127 -> 195
          128 -> 101
          129 -> 249
          130 -> 147
          131 -> 100
          132 -> 205
          133 -> 215
          134 -> 90
          135 -> 47
          136 -> 62
          137 -> 146
          138 -> 99
          139 -> 121
          140 -> 199
          141 -> 109
          142 -> 137
          143 -> 20
          144 -> 171
          145 -> 97
          146 -> 111
          147 -> 174
          148 -> 23
          149 -> 5
          150 -> 32
          151 -> 93
          152 -> 64
          153 -> 10
          154 -> 232
          155 -> 11
          156 -> 73
          157 -> 70
          158 -> 210
          159 -> 17
          160 -> 22
          161 -> 228
          162 -> 227
          163 -> 79
          164 -> 239
          165 -> 242
          166 -> 16
          167 -> 89
          168 -> 95
          169 -> 203
          170 -> 196
          171 -> 130
          172 -> 225
          173 -> 238
          174 -> 150
          175 -> 170
          176 -> 154
          177 -> 200
          178 -> 39
          179 -> 117
          180 -> 37
          181 -> 151
          182 -> 218
          183 -> 50
          184 -> 252
          185 -> 180
          186 -> 185
          187 -> 12
          188 -> 110
          189 -> 153
          190 -> 4
          191 -> 55
          192 -> 86
          193 -> 201
          194 -> 49
          195 -> 61
          196 -> 135
          197 -> 103
          198 -> 107
          199 -> 207
          200 -> 133
          201 -> 2
          202 -> 192
          203 -> 14
          204 -> 30
          205 -> 165
          206 -> 0
          207 -> 235
          208 -> 221
          209 -> 91
          210 -> 250
          211 -> 145
          212 -> 67
          213 -> 123
          214 -> 78
          215 -> 46
          216 -> 84
          217 -> 197
          218 -> 102
          219 -> 173
          220 -> 43
          221 -> 139
          222 -> 52
          223 -> 160
          224 -> 53
          225 -> 27
          226 -> 206
          227 -> 172
          228 -> 85
          229 -> 96
          230 -> 19
          231 -> 188
          232 -> 166
          233 -> 57
          234 -> 164
          235 -> 108
          236 -> 161
          237 -> 193
          238 -> 149
          239 -> 244
          240 -> 125
          241 -> 48
          242 -> 44
          243 -> 122
          244 -> 167
          245 -> 80
          246 -> 132
          247 -> 13
          248 -> 1
          249 -> 230
          250 -> 72
          251 -> 148
          252 -> 226
          253 -> 87
          254 -> 152
          else -> 68
        }
        val seed = salt xor key
        // Two running keys come from salt xor key: the low byte serves even positions and the next
        // byte serves odd positions, each reduced by shift modulo 256. For example, a low byte of
        // 10 with shift 20 gives 10 - 20 + 256 = 246.
        var evenKey = (seed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((seed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Each char is XORed with its running key, and the key is then rotated right by 3 within 8
        // bits and mixed with the decoded char. Every output therefore depends on earlier chars of
        // the same parity, so decoding must run front to back.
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
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Computed once, on first access. A caller-supplied key is reused only when the factory reports
   * no existing endpoint under it; otherwise a fresh key is generated.
   */
  val ipcKey: String by lazy {
    if (ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse)) ipcKeyToReuse else ipcFactory.generateKey()
  }

  /**
   * Created from ipcKey on first use, normally by startForwarding on the worker thread. close()
   * and getSshAgentIpc also force creation.
   */
  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  /**
   * Built unstarted and as a daemon, so it never keeps the JVM alive; start() launches it. Any
   * exception escaping startForwarding is logged here.
   */
  private val forwardingThread: Thread = thread(
    start = false,
    isDaemon = true,
    name = decodeString(1311617490 + (-5771 and 0xFFFF), -1311748560 - -(-14465 and 0xFFFF), 109398423699065L.toInt()),
  ) {
    try {
      startForwarding()
    } catch (e: Throwable) {
      logger.error(decodeString(987219240 + 28442, -987219240 - 24182, 60074694824289L.toInt()), e)
    }
  }

  /**
   * Links the worker to start(). It completes after the endpoint opens, or completes exceptionally
   * if opening fails. A CompletableDeferred completes only once, so failures after a successful
   * open no longer reach start().
   */
  private val agentStarted: CompletableDeferred<Unit> = CompletableDeferred()

  init {
    // Closing the IPC unblocks accept or reads with ClosedChannelException, which ends the loop in
    // startForwarding. A failing close is only logged.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }

  @TestOnly
  fun getSshAgentIpc(): SshAgentIpc = agentIpc

  private fun startForwarding() {
    val stringKey = 109351034672184L.toInt()
    try {
      // open runs before agentStarted completes, so start() returns only once clients can connect.
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decodeString(1167309420 - 2405, 1167309420 + 8537, stringKey))
      // Serves one client at a time: the next accept waits until use has closed the current
      // connection's streams.
      while (lifetime.isAlive && agentIpc.isOpen()) {
        try {
          agentIpc.accept().use { streams ->
            logger.info(decodeString(1167309420 - 2412, 1167309420 - 650, stringKey))

            // ClosedChannelException is rethrown past the generic handler so it reaches the outer
            // catch and stops accepting. Other per-connection errors are logged, and the loop
            // continues.
            try {
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              throw e
            }
            catch (e: Throwable) {
              logger.error(decodeString(1167309420 - 2411, -1167309420 - -11666, stringKey), e)
            }
          }
        }
        catch (e: ClosedChannelException) {
          // Reached when the endpoint has been closed, as close() does. The key and cause are
          // logged, and the loop exits.
          logger.info(decodeString(1167309420 - 2410, -1167309420 - -776, stringKey) + agentIpc.key +
                      decodeString(1167309420 - 2409, -1167309420 - -10125, stringKey) + e.message)
          break
        }
      }
    }
    catch (e: IOException) {
      // An IOException, for example from open, makes start()'s await throw the same exception.
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(1167309420 - 2397, 1167309420 - 1624, stringKey), e)
    }
    catch (e: Throwable) {
      agentStarted.completeExceptionally(e)
      logger.error(decodeString(1167309420 - 2401, -1167309420 - -4231, stringKey), e)
    }
    finally {
      // Runs on every exit: it closes the endpoint, then cleans up. Neither failure propagates;
      // the first is logged as an error and the second as a warning.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decodeString(1167309420 - 2404, -1167309420 - -14920, stringKey), e)
      }
      logger.trace(decodeString(1167309420 - 2403, 1167309420 - 1424, stringKey) + agentIpc.key)
      runCatching { agentIpc.cleanup() }.onFailure { e ->
        logger.warn(decodeString(1167309420 - 2402, 1167309420 + 5888, stringKey) + e.message)
      }
    }
  }

  /**
   * Reads length-prefixed messages from [streams] and answers each of them until the connection ends
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 15053237673304L.toInt()
    // Closing these wrappers when the method returns also closes the accepted streams underneath
    // them.
    DataInputStream(streams.inputStream).use { dataInputStream ->
      DataOutputStream(streams.outputStream).use { dataOutputStream ->
        try {
          while (true) {
            // A frame is a 4-byte big-endian length followed by that many bytes. The whole frame
            // is buffered, so one request is parsed from memory and cannot read into the next.
            val incomingMessageLength = dataInputStream.readInt()
            logger.trace {
              decodeString(-622713570 - -4950, 622713570 + 8043, stringKey) + incomingMessageLength
            }

            // If the client disconnects mid-frame, readNBytes returns fewer bytes, and parsing
            // then hits EOFException, handled below as the end of the connection. A negative
            // length makes readNBytes throw IllegalArgumentException, which is caught as
            // Throwable.
            val incomingMessageBytes = dataInputStream.readNBytes(incomingMessageLength)

            DataInputStream(ByteArrayInputStream(incomingMessageBytes)).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, dataOutputStream)
            }
          }
        }
        catch (e: EOFException) {
          // End of input at readInt is how a client normally ends its session.
          logger.info(decodeString(-622713570 - -4951, -622713570 - -7076, stringKey))
        }
        catch (e: ClosedChannelException) {
          // Rethrown so startForwarding stops accepting.
          logger.info(decodeString(-622713570 - -4952, 622713570 - 21400, stringKey))
          throw e
        }
        catch (e: Throwable) {
          // Any other failure ends only this connection, and startForwarding keeps accepting.
          logger.error(decodeString(-622713570 - -4953, 622713570 + 1140, stringKey), e)
        }
      }
    }
  }

  /**
   * A method that is responsible for reading the packet from [incomingMessageStream] for further transferring
   * this package to SSH and sending the response to [dataOutputStream]
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val stringKey = 126580690844182L.toInt()
    // The first byte is the request type. The reply body is built in memory so its length can be
    // written ahead of it.
    val incomingMessage = incomingMessageStream.readByte()
    val outgoingBody = ByteArrayOutputStream()
    val outgoingMessageStream = DataOutputStream(outgoingBody)
    when (incomingMessage) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31834, 585358620 - (-13262 and 0xFFFF), stringKey))
        val extensionTypeAndContents = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-585358620 - -31835, 585358620 - (-28151 and 0xFFFF), stringKey) + extensionTypeAndContents)
        }
        // Extension requests are read and always answered with a failure byte.
        outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31832, 585358620 - 25643, stringKey))

        // A failing remote call is logged and treated as having no identities, so the client gets
        // an identities answer with count 0.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        } catch (e: Throwable) {
          logger.warn(decodeString(-585358620 - -31833, 585358620 - (-21976 and 0xFFFF), stringKey), e)
          listOf()
        }

        if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31822, 585358620 - 30853, stringKey))
        // Layout: type byte, then identity count, then for each identity a length-prefixed blob
        // and a length-prefixed comment. For example, one 51-byte blob with a 9-byte comment adds
        // 4+51+4+9 = 68 bytes after the 5-byte header.
        outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        outgoingMessageStream.writeInt(identities.size)
        for ((blob, keyComment) in identities) {
          outgoingMessageStream.writeInt(blob.size)
          outgoingMessageStream.write(blob)
          outgoingMessageStream.writeInt(keyComment.size)
          outgoingMessageStream.write(keyComment)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31823, -585358620 - -(-18469 and 0xFFFF), stringKey))
        // Fields are read in order: a length-prefixed key blob, then length-prefixed data, then a
        // 32-bit flags word reinterpreted as unsigned.
        val arg = SignRequestArg(
          incomingMessageStream.readNBytes(incomingMessageStream.readInt()),
          incomingMessageStream.readNBytes(incomingMessageStream.readInt()),
          incomingMessageStream.readInt().toUInt(),
          agentIpc.requesterProcessInfo,
          null,
        )
        // Unlike requestIdentities, an exception here is not caught locally. It reaches
        // processAcceptedIPC, which logs it and drops the connection without a reply.
        val result = sshRemoteAgentProxy.sign(arg)
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-585358620 - -31820, -585358620 - -(-15809 and 0xFFFF), stringKey))
        }
        // Success sends the response type followed by the length-prefixed signature; failure sends
        // only the failure byte.
        when (result) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31821, -585358620 - -(-27543 and 0xFFFF), stringKey))
            outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            outgoingMessageStream.writeInt(result.signature.size)
            outgoingMessageStream.write(result.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31826, -585358620 - -(-26859 and 0xFFFF), stringKey))
            outgoingMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        if (logger.isTraceEnabled) logger.trace(decodeString(-585358620 - -31827, 585358620 - 29927, stringKey) + incomingMessage)
      }
    }

    // Sending bytes to the socket in the IPC
    val outgoingBodyBytes = outgoingBody.toByteArray()
    // The reply uses the same framing as requests: a 4-byte big-endian length, then the body.
    dataOutputStream.writeInt(outgoingBodyBytes.size)
    dataOutputStream.write(outgoingBodyBytes)
  }

  suspend fun start() {
    // require rejects a call while the worker runs, throwing IllegalArgumentException. A call
    // after the worker has finished makes Thread.start throw IllegalThreadStateException, since a
    // thread starts only once.
    require(!forwardingThread.isAlive) {
      decodeString(40238490 - (-31129 and 0xFFFF), 40238490 - (-31703 and 0xFFFF), 130270693233169L.toInt())
    }
    forwardingThread.start()
    // Suspends until the endpoint is open, or rethrows the exception that stopped the worker
    // before that.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Blocks for up to timeoutMs while the worker ends. Thread.join treats 0 as waiting without
    // limit.
    forwardingThread.join(timeoutMs)
  }

  val isAlive: Boolean
    get() = forwardingThread.isAlive

  /**
   * Closes only the endpoint. The worker notices through ClosedChannelException and then runs
   * close and cleanup in its finally block.
   */
  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}

/*
 * Turns a gathering byte channel into a queued writer whose bytes are flushed by a dedicated
 * daemon thread. Each call to write puts one new buffer on an unbounded queue and returns at once.
 * The background loop takes a buffer, sleeps for the flush timeout, then drains everything queued
 * and writes it with gathering writes until no bytes remain. A write error closes the underlying
 * channel, and an unexpected one is also stored so that the loop stops and later write calls throw
 * it. When the lifetime ends, an executor task waits for the flush thread, interrupts it and waits
 * again, while read and close go straight to the channel.
 */
package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.transport.socket.SocketChannelLike
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * T must be both a ByteChannel and a GatheringByteChannel, because writeBuffers passes a whole
 * array of buffers to one write call.
 */
internal class WriteQueueChannel<T : ByteChannel> : SocketChannelLike, ByteChannel
where T : GatheringByteChannel {
  // Log prefix built from a table string plus channelName; every log message in this class starts
  // with it.
  private val name: String
  private val channelName: String
  // How long the flush thread sleeps after each poll before writing, so writes made in that window
  // go out together.
  private val flushTimeout: Duration
  private val channel: T
  private val lifetime: Lifetime
  // LinkedBlockingQueue created without a capacity holds up to Integer.MAX_VALUE items, so put in
  // write does not wait for room in practice.
  private val queue: BlockingQueue<ByteBuffer>
  // Set only by recordFailure; while non-null, write rethrows it and runWriteLoop stops at its
  // next check.
  private val failure: AtomicReference<Throwable?>

  // Every field is assigned before thread() starts the loop, because runWriteLoop reads channel,
  // queue, failure and flushTimeout through the owner from its first step. Priority 10 is
  // Thread.MAX_PRIORITY, and the daemon flag keeps the thread from holding the JVM open.
  constructor(lifetime: Lifetime, name: String, channel: T, timeout: Duration) {
    val stringKey = 76271737760658L
    queue = LinkedBlockingQueue()
    failure = AtomicReference()
    this.lifetime = lifetime
    this.channelName = name
    this.flushTimeout = timeout
    this.channel = channel
    this.name = decryptString(1708497450 + 3648, -1708497450 - -6169, stringKey.toInt()) + channelName
    val flushThread: Thread = thread(
      isDaemon = true,
      name = decryptString(1708497450 + 3651, -1708497450 - 3960, stringKey.toInt()) + channelName,
      priority = 10
    ) { runWriteLoop(this) }
    // The stop hook is registered after the thread exists, so the thread can be handed to
    // stopFlushThread when the lifetime terminates.
    this.lifetime.onTerminationIfAlive { stopFlushThread(this, flushThread) }
  }

  override fun getName(): String {
    return name
  }

  override fun isOpen(): Boolean {
    return channel.isOpen
  }

  // Closes only the wrapped channel; it neither drains the queue nor stops the flush thread.
  override fun close() {
    val stringKey = 90079680014482L
    if (LogHolder.logger.isTraceEnabled) {
      LogHolder.logger.trace(getName() + decryptString(1330884780 + 47811, 1330884780 + 29006, stringKey.toInt()))
    }
    channel.close()
  }

  // Reads bypass the queue entirely and go straight to the wrapped channel.
  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  // The returned count is the number of bytes accepted into the queue, not bytes written to the
  // socket. For example, a buffer with position 10 and limit 50 queues 40 bytes and returns 40
  // even if the flush later fails.
  override fun write(src: ByteBuffer): Int {
    val stringKey = 19377068059658L
    if (!isOpen() || lifetime.isNotAlive) {
      if (LogHolder.logger.isTraceEnabled) {
        LogHolder.logger.trace(
          getName() + decryptString(-1824363330 - -826, -1824363330 - -1772, stringKey.toInt()) + isOpen() +
          decryptString(-1824363330 - -829, -1824363330 - 8639, stringKey.toInt()) + lifetime.isAlive
        )
      }
      throw ClosedChannelException()
    }

    // The same Throwable object stored by recordFailure is thrown to every later caller.
    val error = failure.get()
    if (error != null) {
      if (LogHolder.logger.isTraceEnabled) {
        LogHolder.logger.trace(getName() + decryptString(-1824363330 - -828, -1824363330 - 7735, stringKey.toInt()))
      }
      throw error
    }

    val remaining = src.remaining()
    // A buffer with nothing remaining is never queued, so the loop does not receive zero-length
    // buffers from here.
    if (remaining <= 0) return 0
    queue.put(ByteBuffer.wrap(src.copyRemaining()))

    if (LogHolder.logger.isTraceEnabled) {
      LogHolder.logger.trace(
        getName() + decryptString(-1824363330 - -831, -1824363330 - -3195, stringKey.toInt()) + remaining +
        decryptString(-1824363330 - -830, 1824363330 - 1992, stringKey.toInt())
      )
    }

    return remaining
  }

  // firstElement is the buffer runWriteLoop already polled; adding it before drainTo keeps the
  // queue's FIFO order in the batch.
  private fun writeBuffers(firstElement: ByteBuffer? = null) {
    val stringKey = 110927814118413L
    val list = mutableListOf<ByteBuffer>()
    firstElement?.let { list.add(it) }
    queue.drainTo(list)

    // Reached when the poll timed out and nothing arrived during the sleep.
    if (list.isEmpty()) return

    try {
      if (LogHolder.logger.isTraceEnabled) {
        LogHolder.logger.trace(
          getName() + decryptString(1693686540 + 62700, 1693686540 + 63062, stringKey.toInt()) +
          list.sumOf { it.remaining() } +
          decryptString(1693686540 + 62701, 1693817610 - 56220, stringKey.toInt())
        )
      }

      // The array holds the same buffer objects as list, so positions advanced by channel.write
      // show up in the hasRemaining check. A gathering write may be partial: with buffers of 100
      // and 50 bytes, a first write of 120 empties the first and leaves 30 in the second, so the
      // loop writes again.
      val myBufs = list.toTypedArray()
      while (list.any(ByteBuffer::hasRemaining)) {
        channel.write(myBufs)
      }
    } catch (e: ClosedByInterruptException) {
      // Interruption and channel-closed exceptions are only logged and the channel closed; they
      // are not stored, so the loop keeps polling.
      handleWriteFailure(e, list)
    } catch (e: InterruptedException) {
      handleWriteFailure(e, list)
    } catch (e: ClosedChannelException) {
      handleWriteFailure(e, list)
    } catch (e: NeedsWriteException) {
      handleWriteFailure(e, list)
    } catch (e: Throwable) {
      // Only this catch-all branch may store the error, which then stops the loop and makes write
      // rethrow it.
      recordFailure(e)
      handleWriteFailure(e, list)
    }
  }

  // Runs the join-and-interrupt sequence on the application executor, so the lifetime termination
  // callback does not itself wait up to about a second.
  private fun scheduleFlushThread(flushThread: Thread) {
    val stringKey = 131401627503592L
    if (LogHolder.logger.isTraceEnabled) {
      LogHolder.logger.trace(getName() + decryptString(1398123690 - 58535, 1397992620 + 64389, stringKey.toInt()))
    }
    AppExecutorUtil.getAppExecutorService().execute { interruptFlushThread(flushThread, this) }
  }

  // The batch is dropped after this method, so the second warning marks bytes that were queued but
  // never written.
  private fun handleWriteFailure(t: Throwable, buffers: List<ByteBuffer>) {
    val stringKey = 140552941186824L
    LogHolder.logger.warn(getName() + decryptString(136443870 - 2812, 136443870 - 26139, stringKey.toInt()), t)
    if (buffers.any { it.hasRemaining() }) {
      LogHolder.logger.warn(getName() + decryptString(136443870 - 2813, 136443870 - 14067, stringKey.toInt()))
    }
    // Closing only when the channel is still open avoids a repeated close and its log line.
    if (!isOpen()) return

    LogHolder.logger.info(getName() + decryptString(136443870 - 2814, -136443870 - 578, stringKey.toInt()))
    close()
  }

  // An error whose message contains a table string, compared ignoring case, is logged with the
  // open state and not stored, so it does not stop the loop.
  private fun recordFailure(t: Throwable) {
    val stringKey = 56733217684576L
    val isKnownFailure =
      t.message?.contains(decryptString(994690230 - 34087, -994690230 - -26391, stringKey.toInt()), true) == true
    if (isKnownFailure) {
      LogHolder.logger.warn(getName() + decryptString(994690230 - 34088, 994690230 - 32582, stringKey.toInt()) + isOpen())
      return
    }

    LogHolder.logger.warn(getName() + decryptString(994690230 - 34089, 994690230 - 27558, stringKey.toInt()), t)
    failure.set(t)
  }

  companion object {
    /**
     * Filled once in init; decryptString reads entries from it by computed index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Resolved strings, filled lazily per index by decryptString.
     */
    private val stringCache: Array<String?>

    init {
      // Unpacks the string table: length-prefixed chunks, each char XOR-ed with a pass key and a seven-step mask
      val unpacked = arrayOfNulls<String>(32)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      // Length of the first chunk; each later length is read from the char just before its chunk.
      var chunkLength = '\b'.code
      // Starts at -1 and is incremented before each substring, which steps over the length char
      // between chunks.
      var offset = -1
      var passKey = 62
      var secondPass = false
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 35
            1 -> 70
            2 -> 122
            3 -> 32
            4 -> 121
            5 -> 82
            else -> 41
          }
          // Each char is XORed with the pass key combined with a mask that repeats every seven
          // positions.
          chars[index] = (chars[index].code xor (passKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        unpacked[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < packedLength) {
          chunkLength = packed[offset].code
          continue
        }
        // The flag allows exactly two sources: after the first one runs out, the loop switches
        // once to a second source with its own pass key and first chunk length.
        if (secondPass) break
        secondPass = true
        packed = ""
        packedLength = packed.length
        chunkLength = '7'.code
        offset = -1
        passKey = 18
      }
      encodedStrings = unpacked
      stringCache = arrayOfNulls(32)
    }

    // Resolves an entry of the string table and caches the result
    private fun decryptString(selector: Int, salt: Int, key: Int): String {
      // Keys are mixed into a 16-bit index, which must be below 32 to fall inside both tables.
      val index = (selector xor key xor 0x43fb) and 0xffff
      if (stringCache[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first char selects a shift from this fixed 256-entry table; the
        // shift is subtracted from both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 232
          1 -> 191
          2 -> 143
          3 -> 20
          4 -> 165
          5 -> 64
          6 -> 114
          7 -> 181
          8 -> 72
          9 -> 58
          10 -> 166
          11 -> 105
          12 -> 29
          13 -> 147
          14 -> 216
          15 -> 213
          16 -> 43
          17 -> 61
          18 -> 75
          19 -> 209
          20 -> 253
          21 -> 142
          22 -> 248
          23 -> 19
          24 -> 150
          25 -> 168
          26 -> 163
          27 -> 118
          28 -> 4
          29 -> 231
          30 -> 42
          31 -> 44
          32 -> 14
          33 -> 236
          34 -> 171
          35 -> 68
          36 -> 194
          37 -> 120
          38 -> 179
          39 -> 83
          40 -> 156
          41 -> 40
          42 -> 22
          43 -> 87
          44 -> 192
          45 -> 153
          46 -> 125
          47 -> 221
          48 -> 151
          49 -> 37
          50 -> 249
          51 -> 176
          52 -> 63
          53 -> 220
          54 -> 195
          55 -> 140
          56 -> 86
          57 -> 137
          58 -> 81
          59 -> 170
          60 -> 53
          61 -> 208
          62 -> 182
          63 -> 158
          64 -> 47
          65 -> 183
          66 -> 251
          67 -> 119
          68 -> 244
          69 -> 185
          70 -> 51
          71 -> 198
          72 -> 36
          73 -> 122
          74 -> 228
          75 -> 5
          76 -> 245
          77 -> 97
          78 -> 205
          79 -> 82
          80 -> 197
          81 -> 175
          82 -> 74
          83 -> 219
          84 -> 45
          85 -> 104
          86 -> 70
          87 -> 103
          88 -> 173
          89 -> 106
          90 -> 107
          91 -> 38
          92 -> 138
          93 -> 167
          94 -> 124
          95 -> 80
          96 -> 254
          97 -> 52
          98 -> 230
          99 -> 155
          100 -> 128
          101 -> 95
          102 -> 180
          103 -> 109
          104 -> 32
          105 -> 193
          106 -> 164
          107 -> 239
          108 -> 226
          109 -> 12
          110 -> 154
          111 -> 178
          112 -> 160
          113 -> 201
          114 -> 235
          115 -> 157
          116 -> 200
          117 -> 6
          118 -> 48
          119 -> 27
          120 -> 189
          121 -> 240
          122 -> 3
          123 -> 41
          124 -> 24
          125 -> 149
          126 -> 223
          127 -> 135
          128 -> 116
          129 -> 121
          130 -> 145
          131 -> 1
          132 -> 69
          133 -> 210
          134 -> 73
          135 -> 206
          136 -> 99
          137 -> 35
          138 -> 0
          139 -> 139
          140 -> 50
          141 -> 184
          142 -> 7
          143 -> 199
          144 -> 66
          145 -> 224
          146 -> 234
          147 -> 196
          148 -> 115
          149 -> 238
          150 -> 65
          151 -> 252
          152 -> 88
          153 -> 211
          154 -> 130
          155 -> 102
          156 -> 49
          157 -> 33
          158 -> 8
          159 -> 108
          160 -> 132
          161 -> 229
          162 -> 77
          163 -> 241
          164 -> 243
          165 -> 90
          166 -> 247
          167 -> 190
          168 -> 85
          169 -> 148
          170 -> 212
          171 -> 15
          172 -> 84
          173 -> 161
          174 -> 225
          175 -> 110
          176 -> 246
          177 -> 57
          178 -> 26
          179 -> 233
          180 -> 146
          181 -> 237
          182 -> 94
          183 -> 141
          184 -> 16
          185 -> 172
          186 -> 112
          187 -> 133
          188 -> 131
          189 -> 2
          190 -> 217
          191 -> 79
          192 -> 71
          193 -> 60
          194 -> 111
          195 -> 89
          196 -> 113
          197 -> 222
          198 -> 227
          199 -> 76
          200 -> 67
          201 -> 11
          202 -> 202
          203 -> 59
          204 -> 98
          205 -> 100
          206 -> 250
          207 -> 123
          208 -> 34
          209 -> 126
          210 -> 186
          211 -> 92
          212 -> 28
          213 -> 93
          214 -> 162
          215 -> 127
          216 -> 169
          217 -> 30
          218 -> 46
          219 -> 255
          220 -> 207
          221 -> 18
          222 -> 144
          223 -> 188
          224 -> 9
          225 -> 204
          226 -> 39
          227 -> 129
          228 -> 55
          229 -> 23
          230 -> 62
          231 -> 25
          232 -> 203
          233 -> 215
          234 -> 10
          235 -> 78
          236 -> 218
          237 -> 31
          238 -> 214
          239 -> 174
          240 -> 159
          241 -> 177
          242 -> 54
          243 -> 136
          244 -> 91
          245 -> 56
          246 -> 17
          247 -> 134
          248 -> 117
          249 -> 96
          250 -> 13
          251 -> 242
          252 -> 187
          253 -> 21
          254 -> 152
          else -> 101
        }
        // The low byte of salt xor key gives the even-position key and the next byte gives the odd
        // one, each wrapped into 0..255. For example, a low byte of 16 with a shift of 20 gives
        // -4, which becomes 252.
        val mixed = salt xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate rolling keys. After each char, its key is rotated
        // right by 3 within 8 bits and XORed with the char just produced, so each result depends
        // on earlier ones of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Each index is resolved once and then served from the cache; two threads making the first
        // call for the same index may both compute and store it.
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }

    /**
     * Runs on the flush thread until a failure is stored, the thread is interrupted, or an
     * unexpected Throwable escapes.
     */
    private fun runWriteLoop(owner: WriteQueueChannel<*>) {
      val stringKey = 110633016376895L
      LogHolder.logger.debug(
        decryptString(-1046200740 - -16247, 1046200740 - 12364, stringKey.toInt()) + owner.channelName +
        decryptString(-1046200740 - -16256, 1046200740 + 8022, stringKey.toInt())
      )
      try {
        while (true) {
          // Checked at the start of each cycle, so a failure stored by writeBuffers ends the loop
          // after the current cycle.
          if (owner.failure.get() != null || Thread.currentThread().isInterrupted) break

          var buffer: ByteBuffer? = null
          if (LogHolder.logger.isTraceEnabled) {
            LogHolder.logger.trace(owner.getName() + decryptString(-1046200740 - -16257, 1046200740 - 3676, stringKey.toInt()))
            // A poll that times out after one second yields null, and the cycle still sleeps and
            // drains.
            buffer = owner.queue.poll(1000L, TimeUnit.MILLISECONDS)
          } else {
            buffer = owner.queue.poll(1000L, TimeUnit.MILLISECONDS)
          }
          if (LogHolder.logger.isTraceEnabled) {
            LogHolder.logger.trace(
              owner.getName() + decryptString(-1046200740 - -16258, 1046200740 - 14425, stringKey.toInt()) + owner.queue.size
            )
          }

          // The sleep happens even after an idle poll, so an idle cycle lasts about one second
          // plus flushTimeout. With a 10 ms timeout, everything enqueued within 10 ms of the first
          // buffer goes out in one batch.
          Thread.sleep(owner.flushTimeout.toLong(DurationUnit.MILLISECONDS))

          owner.writeBuffers(buffer)
          // Keep flushing without delay while more data is queued and no failure was recorded
          while (!owner.queue.isEmpty() && owner.failure.get() == null) {
            // Batches are repeated without sleeping until the queue is empty or a failure is
            // stored.
            owner.writeBuffers()
          }
        }
      } catch (e: InterruptedException) {
        if (LogHolder.logger.isDebugEnabled) {
          LogHolder.logger.debug(owner.getName() + decryptString(-1046200740 - -16259, -1046200740 - -7252, stringKey.toInt()), null)
        }
      } catch (t: Throwable) {
        // Any other escaping error is logged as an error and also ends the loop.
        LogHolder.logger.error(owner.getName() + decryptString(-1046200740 - -16252, 1046200740 - 4265, stringKey.toInt()) + t.message, t)
      }
      if (LogHolder.logger.isDebugEnabled) {
        LogHolder.logger.debug(owner.getName() + decryptString(-1046200740 - -16253, 1046200740 + 6446, stringKey.toInt()), null)
      }
    }

    /**
     * Called from the lifetime termination hook registered in the constructor.
     */
    private fun stopFlushThread(owner: WriteQueueChannel<*>, flushThread: Thread) {
      owner.scheduleFlushThread(flushThread)
    }

    /**
     * Waits up to 500 ms before interrupting, so a cycle already running can go on for that long.
     * It then waits another 500 ms and warns if the thread still has not finished.
     */
    private fun interruptFlushThread(thread: Thread, owner: WriteQueueChannel<*>) {
      val stringKey = 121040762356910L
      val logger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
      try {
        thread.join(500L)
        thread.interrupt()
        thread.join(500L)
        if (thread.isAlive) {
          LogHolder.logger.warn(owner.getName() + decryptString(-6029220 - -34543, 6029220 - 55295, stringKey.toInt()))
        }
      } catch (e: Throwable) {
        // Failures of join or interrupt are reported through the rd default error logger, not the
        // class logger, with the exception class name and message.
        val errorMessage = "${e::class.java.name} ${e.message}"
        logger.error(decryptString(-6029220 - -34542, -6029220 - -57627, stringKey.toInt()) + errorMessage, e)
      }
    }
  }
}

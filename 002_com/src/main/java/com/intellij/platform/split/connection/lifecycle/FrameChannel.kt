/*
 * Carries frames over a byte channel as a 4-byte big-endian length followed by the payload. start
 * launches one IO coroutine that loops readFrame and pushes each frame, or the first failure, into
 * unbounded in-memory queues, then closes both queues when it ends. receive pulls frames straight
 * from frameQueue; after close, two forwarding coroutines drain the queues into shared flows
 * instead, and advise and adviseErrors handlers collect those flows. start must run before
 * receive, and receive is refused once close has run, because the queues then belong to the
 * forwarders.
 */
package com.intellij.platform.split.connection.lifecycle

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.transport.lifecycle.observable.ConnectionChannel
import com.intellij.platform.split.connection.observable.ConnectionEvent
import com.intellij.platform.split.connection.transport.lifecycle.observable.SkippableFrame
import com.intellij.platform.split.connection.transport.lifecycle.observable.TransportRegistry
import com.intellij.platform.split.connection.transport.lifecycle.observable.UnexpectedFrameException
import com.intellij.platform.split.connection.transport.protocol.HeartbeatFrame
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Frame transport over a [ByteChannel]: every frame is written as a 4-byte length followed by its payload.
 */
class FrameChannel(
  private val lifetime: Lifetime,
  name: String,
  internal val channel: ByteChannel,
) : FrameSource, HeartbeatFrame {
  /**
   * Returned by getName and prefixed to every log message, so lines from several instances can be
   * told apart.
   */
  private val fullName = decodeString(1223931660 - 4343, 1223931660 - 7749, 29151166972525L.toInt()) + name

  /**
   * A MutableSharedFlow built with no replay and no buffer drops values emitted while nobody
   * collects, and emit suspends until every current collector has taken the value.
   */
  private val frames: NamedFlow<ConnectionChannel> =
    NamedFlow(decodeString(1223931660 - 4346, 1223931660 - 2619, 29151166972525L.toInt()), MutableSharedFlow())
  /**
   * The unlimited capacity means the reader loop's send never waits for a slow consumer, so memory
   * grows with the backlog.
   */
  internal val frameQueue: NamedChannel<ConnectionChannel> =
    NamedChannel(decodeString(1223931660 - 4345, -1223931660 - 8348, 29151166972525L.toInt()), Channel(Channel.UNLIMITED))
  private val errors: NamedFlow<Throwable> =
    NamedFlow(decodeString(1223931660 - 4348, 1223931660 + 13026, 29151166972525L.toInt()), MutableSharedFlow())
  internal val errorQueue: NamedChannel<Throwable> =
    NamedChannel(decodeString(1223931660 - 4347, -1223931660 - 16590, 29151166972525L.toInt()), Channel(Channel.UNLIMITED))

  /**
   * Each flag flips from false to true at most once, through compareAndSet in close and start,
   * which turns repeated calls into no-ops.
   */
  private val closed: AtomicBoolean = AtomicBoolean(false)
  private fun isClosed(): Boolean = closed.get()
  private val started: AtomicBoolean = AtomicBoolean(false)
  private fun isStarted(): Boolean = started.get()

  init {
    // The reader coroutine's finally closes both queues without a cause, so these handlers
    // normally log a null cause.
    frameQueue.channel.invokeOnClose {
      LOG.debug { getName() + decodeString(-1846776300 - 20696, -1846776300 - -601, 14588157131106L.toInt()) + it }
    }
    errorQueue.channel.invokeOnClose {
      LOG.debug {
        getName() + decodeString(-1825542960 - -(-30276).toChar().code, -1825542960 - -21118, 90256912192209L.toInt()) + it
      }
    }
  }

  override fun getName(): String = fullName

  override fun send(frame: ConnectionChannel) {
    val stringKey = 108943608754864L.toInt()
    val payload: ByteBuffer = frame.buffer
    // Rewinding sends the whole payload from index 0 to its limit, even if something already read
    // part of it.
    payload.rewind()
    val lengthValue: Int = payload.remaining()
    val frameSize = HEADER_SIZE + lengthValue
    if (LOG.isTraceEnabled) {
      LOG.trace(getName() + decodeString(1763284710 + 16348, -1763284710 - 12184, stringKey) + lengthValue +
                decodeString(1763284710 + 16347, 1763284710 + 23906, stringKey))
    }
    // small frames reuse the per-thread buffer, larger ones get their own
    val buffer: ByteBuffer = if (frameSize > BUFFER_SIZE) {
      ByteBuffer.allocate(frameSize)
    }
    else {
      // The slice starts at index 0 of this thread's scratch buffer. Reuse is possible because
      // writeAll finishes before send returns, so no other send on the same thread can overwrite
      // it mid-write.
      writeBuffers.get().slice().apply {
        limit(frameSize)
      }
    }
    buffer.putInt(lengthValue)
    buffer.put(payload)
    // Moves back to the header so writeAll emits the length and then the payload.
    buffer.rewind()

    // Once the channel is closed, the frame is dropped quietly and no exception reaches the
    // caller.
    if (!channel.isOpen) {
      if (LOG.isTraceEnabled) {
        LOG.trace(getName() + decodeString(1763284710 + 16346, 1763284710 - 3493, stringKey))
      }
      return
    }
    // A short or failed write reaches the caller as IllegalStateException rather than being queued
    // as an error.
    if (!channel.writeAll(buffer)) {
      throw IllegalStateException(getName() + decodeString(1763284710 + 16353, -1763284710 - 1929, stringKey))
    }
  }

  override fun advise(lifetime: Lifetime, filter: (ConnectionChannel) -> Boolean, handler: (ConnectionChannel) -> Unit) {
    // frames only receives entries once close has started forwarding, so these handlers see
    // nothing while frames still go to receive.
    subscribe(lifetime, frames, filter, handler)
  }

  override fun adviseErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribe(lifetime, errors, handler = handler)
  }

  override fun close() {
    // A second close only logs a warning. Close neither closes the byte channel nor stops the
    // reader; it hands the queues to the flows.
    if (!closed.compareAndSet(false, true)) {
      LOG.warn(getName() + decodeString(2118091200 + (-6785).toChar().code, 2118091200 + (-10318).toChar().code,
                                        20686680621909L.toInt()))
      return
    }
    forward(frameQueue, frames)
    forward(errorQueue, errors)
  }

  @Throws(UnexpectedFrameException::class)
  override suspend fun receive(): ConnectionEvent {
    val stringKey = 13700631744841L.toInt()
    check(isStarted()) { decodeString(-313912650 - 23958, 313912650 + 25629, stringKey) }
    check(!isClosed()) { decodeString(-313912650 - 23957, -313912650 - 5700, stringKey) }
    // Suspends until a frame arrives. It fails if the reader loop has already closed the queue.
    val frame: ConnectionChannel = frameQueue.channel.receive()
    if (frame is ConnectionEvent) {
      if (LOG.isTraceEnabled) {
        LOG.trace(getName() + decodeString(-313912650 - 23952, 313912650 + (-29960).toChar().code, stringKey) + frame)
      }
      return frame
    }
    // Skippable frames are discarded and the next frame is awaited through a recursive call; any
    // other type ends in UnexpectedFrameException.
    if (frame is SkippableFrame) {
      return receive()
    }
    throw UnexpectedFrameException(ConnectionEvent::class.java, frame)
  }

  override fun start() {
    val stringKey = 122181621331658L.toInt()
    LOG.debug {
      getName() + decodeString(-1608359970 - -(-3383).toChar().code, -1608359970 - -(-22418).toChar().code, stringKey)
    }
    // Fails with IllegalStateException if the channel is already closed, before the started flag
    // is touched, so start may be retried later.
    check(channel.isOpen) {
      getName() + decodeString(-1608359970 - -(-3384).toChar().code, -1608359970 - -(-11888).toChar().code, stringKey) + channel
    }
    if (!started.compareAndSet(false, true)) {
      LOG.info(getName() + decodeString(-1608359970 - -(-3381).toChar().code, -1608228900 + -(-4156).toChar().code, stringKey))
      return
    }

    // The loop runs on the instance's lifetime, not the caller's. A null from readFrame ends it
    // normally, any exception is queued once as an error, and in every case both queues are
    // closed.
    lifetime.launch(Dispatchers.IO) {
      try {
        while (true) {
          val frame: ConnectionChannel = readFrame() ?: break
          enqueueFrame(frame)
        }
      }
      catch (e: Throwable) {
        enqueueError(e)
      }
      finally {
        frameQueue.channel.close()
        errorQueue.channel.close()
      }
    }
  }

  internal fun readFrame(): ConnectionChannel? {
    val stringKey = 119436984965210L.toInt()
    // One scratch buffer per reader thread holds both the header and, for small frames, the body;
    // the body overwrites the header from index 0.
    val buffer: ByteBuffer = readBuffers.get()
    buffer.rewind()
    val header: ByteBuffer = buffer.slice().apply {
      limit(HEADER_SIZE)
    }
    if (!channel.isOpen) {
      LOG.warn(getName() + decodeString(-1760532240 + -(-21320).toChar().code, 1760532240 + (-19301).toChar().code, stringKey))
      return null
    }
    // A failed header read is treated as end of stream and returns null, so the reader loop stops
    // without reporting an error.
    val isGood: Boolean = channel.readAll(header)
    if (!isGood) {
      LOG.warn(getName() + decodeString(-1760532240 + -(-21323).toChar().code, 1760532240 + 31974, stringKey))
      return null
    }

    buffer.rewind()
    // Reads the 4 header bytes as a big-endian int, the ByteBuffer default and the same order
    // putInt uses in send.
    val length = buffer.int
    // A negative length or one above MAX_FRAME_SIZE throws; start's loop catches it and queues it
    // on errorQueue.
    if (length < 0) {
      throw IllegalStateException(
        getName() + decodeString(-1760532240 + -(-21322).toChar().code, -1760532240 - 27431, stringKey) + length)
    }
    if (length > MAX_FRAME_SIZE) {
      throw IllegalStateException(
        getName() + decodeString(-1760532240 + -(-21325).toChar().code, 1760532240 + (-32050).toChar().code, stringKey) +
        length + decodeString(-1760532240 + -(-21324).toChar().code, 1760532240 + (-25850).toChar().code, stringKey))
    }

    // Example: length 100 reuses the scratch buffer; length 70000 exceeds 65536 and gets a buffer
    // of exactly 70000 bytes.
    val buf = if (length > BUFFER_SIZE) {
      ByteBuffer.allocate(length)
    }
    else {
      buffer.rewind()
      buffer
    }
    val body: ByteBuffer = buf.slice().apply {
      limit(length)
    }
    // A truncated body throws IllegalStateException instead of returning null, unlike a missing
    // header.
    check(channel.readAll(body)) {
      getName() + decodeString(-1760532240 + -(-21326).toChar().code, -1760532240 + -(-12817).toChar().code, stringKey) + length
    }
    buf.rewind()

    // The limit makes the parser see exactly length bytes, even when buf is the 64 KiB scratch
    // buffer holding stale bytes from earlier frames.
    val payloadBuf: ByteBuffer = buf.slice()
    payloadBuf.limit(length)
    val frame: ConnectionChannel = TransportRegistry.read(payloadBuf)
    if (LOG.isTraceEnabled) {
      LOG.trace(getName() + decodeString(-1760532240 + -(-21265).toChar().code, -1760532240 + -(-13161).toChar().code,
                                         stringKey) + frame)
    }
    return frame
  }

  internal suspend fun enqueueFrame(frame: ConnectionChannel) {
    enqueue(frameQueue, frame)
  }

  internal suspend fun enqueueError(error: Throwable) {
    enqueue(errorQueue, error)
  }

  private suspend fun <T> enqueue(queue: NamedChannel<T>, entry: T) {
    val stringKey = 54246131566623L.toInt()
    if (LOG.isTraceEnabled) {
      LOG.trace(getName() + decodeString(694671000 - 27219, -694671000 - -31294, stringKey) + queue.name +
                decodeString(694671000 - 27218, -694671000 - -(-30145).toChar().code, stringKey) + entry)
    }
    // On these unlimited channels send does not suspend, but it throws if the queue has already
    // been closed.
    queue.channel.send(entry)
  }

  private fun <T> subscribe(lifetime: Lifetime,
                            flow: NamedFlow<T>,
                            filter: (T) -> Boolean = { true },
                            handler: (T) -> Unit) {
    val stringKey = 3789339412061L.toInt()
    LOG.debug {
      decodeString(1178188230 + (-6081).toChar().code, 1178188230 + (-12597).toChar().code, stringKey) + flow.name
    }

    // Subscribing after close only logs a warning; the collector is still started.
    if (isClosed()) {
      LOG.warn(getName() + decodeString(1178188230 + (-6084).toChar().code, 1178319300 - (-7967).toChar().code, stringKey))
    }

    // Each subscription is a separate collector tied to the subscriber's lifetime. The flows have
    // no replay, so it sees only entries emitted after it starts, and the filter runs before each
    // handler call.
    lifetime.launch(Dispatchers.IO) {
      flow.flow.collect {
        if (filter(it)) handler(it)
      }
    }
  }

  private fun <T> forward(queue: NamedChannel<T>, flow: NamedFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      // Iterates until the reader loop closes the queue. Each emit waits until every current
      // subscriber has received the entry.
      for (entry in queue.channel) {
        flow.flow.emit(entry)
      }
    }
  }

  companion object {
    /**
     * Frames up to this total size, 65536 bytes, use the per-thread scratch buffers; larger ones
     * allocate their own.
     */
    private const val BUFFER_SIZE = 64 * 1024
    private const val HEADER_SIZE = Int.SIZE_BYTES
    private const val NONE = 0x0

    /**
     * Upper bound on a declared body length, checked in readFrame before any buffer is allocated.
     */
    private const val MAX_FRAME_SIZE = 300_000_000

    // string table of this class, kept in encoded form and decoded on first use
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache filled lazily by decodeString; its 40 slots match the table built by unpackStrings.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(40)

    private val LOG = logger<FrameChannel>()
    internal val log get() = LOG

    // per-thread scratch buffers for reading and writing frames
    private val readBuffers: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffers: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * 256 entries, indexed in decodeString by the low byte of an encoded entry's first character.
     */
    private val OFFSET_TABLE: IntArray = intArrayOf(
      239, 135, 68, 6, 244, 26, 150, 72, 250, 184, 78, 170, 88, 31, 103, 106,
      122, 166, 210, 152, 63, 112, 92, 37, 102, 73, 144, 234, 93, 24, 174, 236,
      42, 226, 44, 123, 62, 228, 30, 147, 212, 167, 216, 220, 190, 16, 141, 124,
      111, 155, 8, 46, 13, 138, 9, 238, 206, 39, 205, 105, 79, 17, 101, 191,
      41, 66, 117, 119, 181, 241, 180, 140, 203, 146, 104, 10, 151, 80, 149, 96,
      192, 84, 214, 248, 85, 95, 100, 15, 115, 118, 157, 195, 136, 18, 86, 142,
      156, 197, 251, 20, 171, 27, 109, 137, 177, 19, 94, 61, 34, 160, 71, 81,
      22, 7, 158, 67, 53, 163, 249, 107, 188, 233, 175, 64, 5, 82, 153, 252,
      50, 87, 76, 110, 33, 243, 224, 116, 60, 198, 113, 237, 28, 208, 254, 55,
      97, 125, 162, 189, 0, 221, 98, 121, 129, 57, 193, 45, 36, 35, 51, 159,
      134, 242, 133, 99, 222, 25, 126, 173, 131, 56, 52, 21, 69, 132, 204, 3,
      91, 48, 164, 120, 255, 70, 145, 130, 12, 11, 65, 169, 108, 213, 2, 168,
      217, 240, 128, 183, 232, 139, 246, 14, 230, 196, 43, 90, 185, 200, 143, 161,
      49, 89, 207, 215, 74, 235, 165, 4, 114, 211, 127, 229, 54, 148, 176, 225,
      154, 1, 194, 245, 172, 202, 209, 47, 253, 179, 38, 77, 83, 58, 187, 247,
      218, 32, 40, 201, 59, 186, 178, 75, 199, 231, 182, 23, 227, 29, 219, 223,
    )

    /**
     * Builds the encoded string table from its two packed parts; each segment is prefixed by its length.
     */
    private fun unpackStrings(): Array<String?> {
      // Each segment's characters are XORed with segmentKey XORed by one of seven masks chosen by
      // position modulo 7. The character right after a segment gives the next segment's length.
      // When the first part runs out, the loop switches once to the second part with its own key
      // and first length.
      val result = arrayOfNulls<String>(40)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 8
      var offset = -1
      var segmentKey = 97
      var secondPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 55
            1 -> 90
            2 -> 15
            3 -> 119
            4 -> 46
            5 -> 59
            else -> 21
          }
          chars[j] = (chars[j].code xor (segmentKey xor mask)).toChar()
        }
        result[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < dataLength) {
          segmentLength = data[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 42
        offset = -1
        segmentKey = 46
        secondPart = true
      }
      return result
    }

    /**
     * Resolves an entry of the encoded string table and caches the result.
     */
    private fun decodeString(selector: Int, mask: Int, key: Int): String {
      // The slot number comes from XORing selector, key and a constant and keeping the low 16
      // bits. Each slot is decoded once and then served from decodedStrings.
      val index = (selector xor key xor 0x647b) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = OFFSET_TABLE[chars[0].code and 0xff]
        val mixed = mask xor key
        // Both starting keys are byte values shifted down by the table offset, with negatives
        // wrapped back into 0..255 by adding 256.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each running key is rotated right by 3 within 8 bits and then XORed with the decoded
            // character; for example a key of 1 rotates to 32 before the XOR. Even and odd
            // positions keep separate keys.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

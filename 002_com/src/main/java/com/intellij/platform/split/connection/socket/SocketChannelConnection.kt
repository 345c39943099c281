/*
 * Wraps an already created SocketChannel as a Connection and reports its lifecycle through an
 * observable property. Construction requires an open channel, logs every state change and starts a
 * coroutine on the IO dispatcher that is bound to the lifetime. That coroutine finishes the
 * connect, publishes ConnectedState, waits until the socket is no longer connected and then
 * publishes ClosedState; on an error it records a failed ActiveState instead. When the lifetime
 * ends, closeOnCancel cancels the job and closes the channel. Log and message texts come from a
 * companion table that is unpacked once and decoded per slot on first use.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.constants.ConnectionConfig
import com.intellij.platform.split.connection.observable.ActiveState
import com.intellij.platform.split.connection.observable.ClosedState
import com.intellij.platform.split.connection.observable.ConnectedState
import com.intellij.platform.split.connection.observable.ObservableProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

class SocketChannelConnection(
  lifetime: Lifetime,
  name: String,
  private val socketChannel: SocketChannel,
) : Connection {
  override val name: String = decode(222886366, -222881603, -222882198) + name + ""

  override val connected: ObservableProperty = ObservableProperty()

  /**
   * Exposes the same socket object, so callers read and write through the channel that this class
   * watches and closes.
   */
  override val byteChannel: ByteChannel = socketChannel

  init {
    // Construction throws IllegalArgumentException if the channel is already closed.
    require(socketChannel.isOpen) {
      this.name + decode(222886361, 222885691, -222882198) + javaClass.simpleName +
        decode(222886360, -222868679, -222882198)
    }

    // The old value arrives wrapped and is passed on through asNullable, so the message builder
    // also gets an old value when there was no earlier state.
    connected.adviseWithPrev(lifetime) { old, new ->
      LOG.info(connectionMessage(old.asNullable, new))
    }

    // The loop runs as a job tied to the lifetime. On termination that job is handed to
    // closeOnCancel, and the configured termination timeout is passed along with it.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decode(222886363, 222861319, -222882198),
      ConnectionConfig.settings.terminationTimeout().value,
      { job -> closeOnCancel(job) },
      Dispatchers.IO,
    ) {
      runConnectionLoop()
    }
  }

  private suspend fun runConnectionLoop() {
    val key = -67360159
    val finishConnectRetryDelay = 10.milliseconds
    val connectionCheckInterval = 50.milliseconds

    try {
      LOG.debug { name + decode(67356113, -67360795, key) }
      try {
        LOG.trace { name + decode(67356126, -67351864, key) }
        // runInterruptible lets cancellation interrupt a blocking finishConnect. A failure here
        // records a failed state and returns without ever publishing ClosedState.
        runInterruptible { socketChannel.finishConnect() }
      } catch (throwable: Throwable) {
        LOG.warn(name + decode(67356127, 67351005, key), throwable)
        connected.setFailed(ActiveState(throwable))
        return
      }
      LOG.trace { name + decode(67356124, 67363586, key) }

      // finishConnect returns false while the connect is still pending, so it is polled every 10
      // ms. The loop also stops if the channel is closed in the meantime, for example by
      // closeOnCancel.
      while (socketChannel.isOpen && !socketChannel.finishConnect()) {
        delay(finishConnectRetryDelay)
      }

      // A channel closed before the connect completed is reported as a failed state that wraps an
      // IOException.
      if (!socketChannel.isOpen) {
        LOG.trace { name + decode(67356125, -67344280, key) }
        connected.setFailed(ActiveState(IOException(decode(67356122, -67345048, key))))
        return
      }

      LOG.debug { name + decode(67356123, 67353731, key) }
      connected.set(ConnectedState)
      LOG.debug { name + decode(67356120, -67353442, key) }

      try {
        // ClosedState is published only after isConnected has been seen false, and that is checked
        // once every 50 ms.
        while (socketChannel.isConnected) {
          delay(connectionCheckInterval)
        }
      } catch (throwable: Throwable) {
        // the connection is marked closed even when waiting fails
        LOG.debug { name + decode(67356102, -67349733, key) }
        connected.set(ClosedState)
        // Rethrowing sends cancellation to the handler below. Any other error also reaches the
        // last handler, which replaces ClosedState with a failed state.
        throw throwable
      }
      LOG.debug { name + decode(67356121, 67340212, key) }
      connected.set(ClosedState)
      LOG.debug { name + decode(67356103, -67346839, key) }
    } catch (ce: CancellationException) {
      // kotlinx CancellationException is this java.util.concurrent type, so coroutine cancellation
      // is logged and rethrown and the job ends as cancelled.
      LOG.debug { name + decode(67356100, 67361027, key) }
      throw ce
    } catch (throwable: Throwable) {
      LOG.warn(name + decode(67356101, 67356216, key) + throwable.message, throwable)
      connected.setFailed(ActiveState(throwable))
    }
  }

  /**
   * Cancelling first stops the loop's delays, and closing the channel then ends a pending connect.
   * Cancellation exceptions from close propagate, while other close errors are only logged.
   */
  private fun closeOnCancel(job: Job) {
    job.cancel()

    if(!socketChannel.isOpen) return

    try {
      socketChannel.close()
    } catch (pce: ProcessCanceledException) {
      throw pce
    } catch (ce: CancellationException) {
      throw ce
    } catch (throwable: Throwable) {
      LOG.warn(null, throwable)
    }
  }

  companion object {
    private val PIECE_MASKS = intArrayOf(127, 121, 18, 103, 44, 68, 23)

    private val BYTE_SUBSTITUTION = intArrayOf(
      224, 147, 63, 220, 122, 10, 6, 187, 12, 93,
      184, 123, 82, 74, 186, 42, 39, 83, 223, 131,
      41, 142, 194, 18, 196, 129, 128, 164, 136, 16,
      66, 200, 161, 226, 159, 48, 22, 8, 216, 21,
      203, 89, 55, 67, 61, 248, 221, 251, 185, 108,
      205, 9, 188, 176, 54, 117, 73, 130, 158, 127,
      167, 59, 60, 255, 135, 17, 247, 70, 145, 182,
      98, 234, 20, 86, 110, 199, 172, 36, 7, 140,
      141, 53, 31, 34, 208, 144, 211, 228, 32, 174,
      4, 113, 180, 163, 139, 5, 43, 99, 90, 165,
      62, 238, 1, 132, 58, 166, 235, 206, 19, 151,
      133, 250, 46, 209, 217, 213, 156, 138, 177, 219,
      24, 202, 243, 114, 160, 28, 64, 244, 38, 233,
      183, 72, 100, 97, 68, 47, 81, 80, 210, 225,
      190, 204, 112, 150, 37, 240, 181, 52, 134, 173,
      214, 253, 197, 116, 212, 103, 101, 0, 207, 236,
      126, 153, 85, 157, 232, 179, 102, 25, 75, 13,
      92, 170, 51, 109, 115, 121, 71, 40, 189, 178,
      84, 27, 107, 154, 119, 245, 57, 49, 143, 231,
      76, 29, 241, 111, 175, 242, 168, 195, 230, 215,
      201, 104, 239, 87, 227, 91, 193, 125, 124, 149,
      65, 69, 246, 148, 88, 95, 152, 35, 105, 23,
      45, 120, 30, 96, 2, 254, 11, 15, 229, 33,
      162, 252, 50, 14, 191, 118, 106, 77, 56, 79,
      249, 169, 146, 3, 137, 171, 192, 218, 198, 94,
      237, 26, 155, 222, 44, 78,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both tables have 24 slots, and unpack fills them in call order.
      val strings = arrayOfNulls<String>(24)
      var count = 0

      // Each block is a row of pieces; every piece after the first is preceded by its length
      fun unpack(data: String, firstLength: Int, key: Int) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          var index = 0
          do {
            // The XOR mask depends on the key and on the position mod 7. With key 93, index 8 uses
            // PIECE_MASKS[1] = 121, so the char is XORed with 93 xor 121 = 36.
            chars[index] = (chars[index].code xor (key xor PIECE_MASKS[index % 7])).toChar()
            index++
          } while (index < chars.size)
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          // The char right after a piece holds the length of the next piece as its code.
          length = data[position].code
          position++
        }
      }

      unpack("", 8, 93)
      unpack("", 7, 45)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(24)
    }

    // Decodes the stored string selected by index and key once and caches it
    private fun decode(index: Int, seed: Int, key: Int): String {
      // The slot is index XOR key XOR a constant, cut to its low 16 bits, and it must fall within
      // the 24 slots.
      val slot = (index xor key xor 0xffffefb7.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first char picks an offset from BYTE_SUBSTITUTION. Each parity key
        // is one byte of seed xor key minus that offset, wrapped into 0–255. For example, a byte
        // of 5 with an offset of 10 gives 251.
        val offset = BYTE_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each char the key is rotated right by 3 within 8 bits and mixed with the
            // decoded char. This makes every char depend on the earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}

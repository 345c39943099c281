/*
 * Keeps running totals of bytes sent and received, and turns their growth since the previous
 * updateRates call into per-second rates. Callers add bytes at any time. Each updateRates call
 * reads a fresh timestamp through a reflective call, divides each byte delta by the elapsed
 * milliseconds, and then stores the new totals and timestamp as the next baseline.
 */
package com.intellij.platform.split.connection.stats

import com.jetbrains.codeWithMe.model.c
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicLong
import org.jetbrains.annotations.ApiStatus

/**
 * Tracks and logs connection bandwidth statistics.
 */
@ApiStatus.Internal
class BandwidthMeter {
  private val bytesSent = AtomicLong(0)

  private val bytesReceived = AtomicLong(0)

  var sendRate: Long = 0
    private set

  var receiveRate: Long = 0
    private set

  private var lastBytesSent: Long = 0
  private var lastBytesReceived: Long = 0

  private var lastSampleTime: Long

  init {
    // Sample timestamp in nanoseconds, obtained through a reflective lookup
    val args = c.d()
    val method = c.d(8761926860453531184L, 107279876782277L)
    this.lastSampleTime =
      try {
        method.invoke(null, *args) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
  }

  val totalBytesSent: Long
    get() = bytesSent.get()

  val totalBytesReceived: Long
    get() = bytesReceived.get()

  fun updateRates() {
    if (logger.isTraceEnabled()) {
      logger.trace("")
    }

    val args = c.d()
    val method = c.d(-3046232407851539951L, 110360678028516L)
    val now =
      try {
        method.invoke(null, *args) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }

    // The division by 1_000_000 turns the timestamp gap into whole milliseconds. A gap under 1 ms
    // rounds to 0 and is raised to 1, so the rate divisions below never divide by zero.
    var elapsedMs = (now - lastSampleTime) / 1_000_000

    if (elapsedMs <= 0) {
      elapsedMs = 1
    }

    val sent = bytesSent.get()

    // Scales the result to bytes per second. For example, 5000 bytes over 250 ms gives 5000 * 1000
    // / 250 = 20000.
    sendRate = (sent - lastBytesSent) * 1000 / elapsedMs
    lastBytesSent = sent
    val received = bytesReceived.get()

    receiveRate = (received - lastBytesReceived) * 1000 / elapsedMs
    lastBytesReceived = received
    lastSampleTime = now
  }

  fun addBytesSent(bytes: Long) {
    bytesSent.addAndGet(bytes)
  }

  fun addBytesReceived(bytes: Long) {
    // Unlike addBytesSent, this ignores zero and negative counts.
    if (bytes > 0) {
      bytesReceived.addAndGet(bytes)
    }
  }
}

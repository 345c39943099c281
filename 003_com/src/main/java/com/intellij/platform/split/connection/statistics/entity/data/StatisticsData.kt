package com.intellij.platform.split.connection.statistics.entity.data

import java.util.concurrent.atomic.AtomicLong

/** Bytes and messages sent and received for one protocol entity. */
class StatisticsData(val entityId: Long) {
  val bytesSent: AtomicLong = AtomicLong()
  val bytesReceived: AtomicLong = AtomicLong()
  val messages: AtomicLong = AtomicLong()
}

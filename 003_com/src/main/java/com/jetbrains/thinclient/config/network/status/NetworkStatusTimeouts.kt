package com.jetbrains.thinclient.config.network.status

import java.util.function.Supplier
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timeouts of the network status display. */
object NetworkStatusTimeouts {
  /** How long a reported latency counts as fresh before it is shown as stale. */
  fun statusReportDelay(): Supplier<Duration> = Supplier { (Integer.getInteger("thinclient.network.status.report.delay.seconds") ?: 5).seconds }
}

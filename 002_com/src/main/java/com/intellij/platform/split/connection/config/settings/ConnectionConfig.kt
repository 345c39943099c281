package com.intellij.platform.split.connection.config.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/** Connection settings that can be changed while running (from the connection-config widget). */
object ConnectionConfig {
  class Key(val name: String, val defaultValue: Duration, val unit: DurationUnit) {
    @Volatile
    var value: Duration = defaultValue
  }

  private val connectionIdleTimeout = Key("Connection idle timeout", 30.seconds, DurationUnit.SECONDS)
  private val pingsInterval = Key("Pings interval", 5.seconds, DurationUnit.SECONDS)
  private val transportLifetimeTerminationDelay = Key("Transport termination delay", 10.seconds, DurationUnit.SECONDS)

  fun getConnectionIdleTimeout(): Key = connectionIdleTimeout
  fun setConnectionIdleTimeout(value: Duration) { connectionIdleTimeout.value = value }

  fun getPingsInterval(): Key = pingsInterval
  fun setPingsInterval(value: Duration) { pingsInterval.value = value }

  fun getTransportLifetimeTerminationDelay(): Key = transportLifetimeTerminationDelay
  fun setTransportLifetimeTerminationDelay(value: Duration) { transportLifetimeTerminationDelay.value = value }
}

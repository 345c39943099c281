package com.intellij.platform.split.connection.config.constants

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Socket connection settings, read from system properties with defaults. */
object ConnectionConfig {
  class Key(private val property: String, private val defaultMillis: Long) {
    val value: Duration get() = java.lang.Long.getLong(property, defaultMillis).milliseconds
  }

  class Settings {
    private val terminationTimeout = Key("split.connection.terminationTimeoutMs", 5_000)

    fun terminationTimeout(): Key = terminationTimeout
  }

  val settings: Settings = Settings()
}

package com.intellij.platform.split.connection.client.config.keys

/** Connection timeouts in milliseconds, read from system properties with defaults. */
object ConnectionConfig {
  class Key(private val property: String, private val defaultValue: Long) {
    fun value(): Long = java.lang.Long.getLong(property, defaultValue)
  }

  private val connectTimeout = Key("split.connection.connectTimeoutMs", 30_000)
  private val packetTimeout = Key("split.connection.packetTimeoutMs", 10_000)

  fun connectTimeout(): Key = connectTimeout

  fun packetTimeout(): Key = packetTimeout
}

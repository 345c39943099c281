package com.intellij.platform.split.connection.common.timeouts.settings

/** Connection timeouts; the connection timeout may be set by the system property `split.connection.timeout.ms`. */
class TimeoutSettings private constructor() {
  fun getConnectionTimeout(): Long = System.getProperty("split.connection.timeout.ms")?.toLongOrNull() ?: DEFAULT_CONNECTION_TIMEOUT_MS

  companion object {
    const val DEFAULT_CONNECTION_TIMEOUT_MS: Long = 30_000

    private val instance = TimeoutSettings()

    @JvmStatic
    fun getInstance(): TimeoutSettings = instance
  }
}

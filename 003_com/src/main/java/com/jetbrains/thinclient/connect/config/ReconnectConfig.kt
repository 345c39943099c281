package com.jetbrains.thinclient.connect.config

/** Settings of the reconnect loop; [backoff] is the pause before a retry, in milliseconds. */
data class ReconnectConfig(val backoff: Long) {
  companion object {
    fun defaults(): ReconnectConfig = ReconnectConfig(java.lang.Long.getLong("thinclient.reconnect.backoff.ms") ?: 1000L)
  }
}

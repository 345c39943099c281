package com.jetbrains.thinclient.diagnostics

/** Connection state of this thin client as the diagnostics see it. */
object ThinClientConnectionState {
  @Volatile
  var connected: Boolean = false

  /** A mono connection runs client and host in one process: no separate session log directories. */
  @Volatile
  var monoConnection: Boolean = java.lang.Boolean.getBoolean("thinclient.mono.connection")

  /** Tests and mono connections report the status at once instead of waiting for a stale value. */
  @Volatile
  var skipReportDelay: Boolean = false

  fun isConnected(): Boolean = connected

  fun skipsReportDelay(): Boolean = skipReportDelay

  fun isMonoConnection(): Boolean = monoConnection
}

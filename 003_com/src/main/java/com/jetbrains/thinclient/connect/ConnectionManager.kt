package com.jetbrains.thinclient.connect

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlin.time.Duration

/** What a [ReconnectLoop] drives: one connection attempt at a time, with logging and statistics. */
abstract class ConnectionManager(parentLifetime: Lifetime, val session: Session) {
  /** The endpoint being connected and the attempts made so far. */
  class Connection(val endpoint: String) {
    @Volatile
    var attempts: Int = 0
  }

  class Session(val connection: Connection, val pingStats: ProtocolPingTracker = ProtocolPingTracker())

  val sequentialLifetimes: SequentialLifetimes = SequentialLifetimes(parentLifetime)

  /** Runs one connection attempt in [lifetime]; throws when it fails. */
  abstract suspend fun performConnectionLoop(lifetime: Lifetime, info: ConnectionInfo)

  abstract fun reportConnectionDuration(duration: Duration)

  open fun logInfo(logger: Logger, message: String) = logger.info(message)

  open fun logWarn(logger: Logger, message: String, t: Throwable) = logger.warn(message, t)

  companion object {
    val LOG: Logger = Logger.getInstance(ConnectionManager::class.java)
  }
}

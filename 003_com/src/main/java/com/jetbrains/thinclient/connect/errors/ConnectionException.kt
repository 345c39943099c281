package com.jetbrains.thinclient.connect.errors

/** A connection attempt failed for a reason worth reporting; the reconnect loop retries it. */
open class ConnectionException(message: String?, cause: Throwable? = null) :
  com.intellij.platform.split.connection.L.P.P(message, cause)

/** The wire of the transport failed. */
class WireFailureException(cause: Throwable) : ConnectionException(cause.message, cause)

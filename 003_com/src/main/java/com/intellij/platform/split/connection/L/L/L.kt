package com.intellij.platform.split.connection.L.L

import kotlin.time.Duration

/** Reconnection control of the client's connection. */
class L {
  object r {
    @Volatile
    var disabled: Boolean = false
      private set

    @Volatile
    var reconnectDelay: Duration = Duration.ZERO
      private set

    /** Disables (true) or re-enables (false) reconnecting. */
    fun F(disable: Boolean) {
      disabled = disable
    }

    /** Sets the delay before the next reconnection attempt. */
    fun r(delay: Duration) {
      reconnectDelay = delay
    }
  }
}

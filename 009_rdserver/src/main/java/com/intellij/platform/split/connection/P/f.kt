package com.intellij.platform.split.connection.P

/** Wire event: the connection was re-established; the single instance is [b]. */
class f private constructor() : G("reconnected") {
  companion object {
    @JvmField
    val b: f = f()
  }
}

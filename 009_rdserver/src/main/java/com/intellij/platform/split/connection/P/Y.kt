package com.intellij.platform.split.connection.P

/** Wire event: the connection is being re-established; the single instance is [b]. */
class Y private constructor() : G("reconnecting") {
  companion object {
    @JvmField
    val b: Y = Y()
  }
}

package com.intellij.platform.split.connection.P

/** An event on a client wire (connected, reconnecting, closed, ...). */
open class G(val name: String) {
  override fun toString(): String = name
}

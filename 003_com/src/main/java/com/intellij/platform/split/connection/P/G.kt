package com.intellij.platform.split.connection.P

/** States of the wire of a transport. */
sealed class G

/** Idle: not connected yet. */
object Y : G()

/** Connected. */
object f : G()

/** Closed by the other side. */
object C : G()

/** Stopped with a [reason]. */
class S(val reason: String) : G() {
  override fun toString(): String = "S($reason)"
}

/** Failed with a cause. */
class V(private val cause: Throwable) : G() {
  fun P(): Throwable = cause
  override fun toString(): String = "V($cause)"
}

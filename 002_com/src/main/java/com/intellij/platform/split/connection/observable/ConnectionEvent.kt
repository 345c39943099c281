package com.intellij.platform.split.connection.observable

import com.intellij.platform.split.connection.transport.lifecycle.observable.ConnectionChannel
import java.nio.ByteBuffer

/**
 * State of a connection, held by [ObservableProperty]. It is also the state frame the ends of a connection send each
 * other: its [type] byte, then an [ActiveState]'s failure message.
 */
sealed class ConnectionEvent(val type: Byte) : ConnectionChannel {
  override val buffer: ByteBuffer get() = ByteBuffer.wrap(byteArrayOf(type))

  override fun toString(): String = javaClass.simpleName
}

object IdleState : ConnectionEvent(0) {
  /** Shown while no connection exists. */
  val DISCONNECTED: IdleState get() = this
}

object ConnectedState : ConnectionEvent(1)

/** The connection failed with [throwable]. */
class ActiveState(val throwable: Throwable) : ConnectionEvent(TYPE) {
  override val buffer: ByteBuffer get() = ByteBuffer.wrap(byteArrayOf(type) + (throwable.message ?: "").toByteArray())

  override fun toString(): String = "ActiveState(${throwable.message})"

  companion object {
    const val TYPE: Byte = 2
  }
}

object ClosedState : ConnectionEvent(3)

object DisposedState : ConnectionEvent(4)

package com.intellij.platform.split.connection.transport.lifecycle.observable

import com.intellij.platform.split.connection.errors.ConnectionException
import com.intellij.platform.split.connection.observable.ActiveState
import com.intellij.platform.split.connection.observable.ClosedState
import com.intellij.platform.split.connection.observable.ConnectedState
import com.intellij.platform.split.connection.observable.DisposedState
import com.intellij.platform.split.connection.observable.IdleState
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/**
 * Decodes frames: the first byte names the frame type, a registered reader decodes the rest. The connection's state
 * frames ([com.intellij.platform.split.connection.observable.ConnectionEvent]) are registered from the start.
 */
object TransportRegistry {
  private val readers = ConcurrentHashMap<Byte, (ByteBuffer) -> ConnectionChannel>()

  init {
    for (state in listOf(IdleState, ConnectedState, ClosedState, DisposedState)) register(state.type) { state }
    register(ActiveState.TYPE) { ActiveState(ConnectionException(Charsets.UTF_8.decode(it).toString())) }
  }

  fun register(type: Byte, reader: (ByteBuffer) -> ConnectionChannel) {
    readers[type] = reader
  }

  fun read(buffer: ByteBuffer): ConnectionChannel {
    val type = buffer.get()
    val reader = readers[type] ?: throw IllegalArgumentException("unknown frame type $type")
    return reader(buffer.slice())
  }
}

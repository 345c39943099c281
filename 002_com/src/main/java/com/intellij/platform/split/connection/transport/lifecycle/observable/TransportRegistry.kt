package com.intellij.platform.split.connection.transport.lifecycle.observable

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/** Decodes frames: the first byte names the frame type, a registered reader decodes the rest. */
object TransportRegistry {
  private val readers = ConcurrentHashMap<Byte, (ByteBuffer) -> ConnectionChannel>()

  fun register(type: Byte, reader: (ByteBuffer) -> ConnectionChannel) {
    readers[type] = reader
  }

  fun read(buffer: ByteBuffer): ConnectionChannel {
    val type = buffer.get()
    val reader = readers[type] ?: throw IllegalArgumentException("unknown frame type $type")
    return reader(buffer.slice())
  }
}

package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.observable.ConnectionEvent
import com.intellij.platform.split.connection.transport.lifecycle.observable.ConnectionChannel
import com.jetbrains.rd.util.lifetime.Lifetime

/** A two-way stream of frames: pull them with [receive] or push them to [advise] handlers. */
interface FrameSource {
  fun getName(): String
  fun start()
  fun send(frame: ConnectionChannel)
  suspend fun receive(): ConnectionEvent
  fun advise(lifetime: Lifetime, filter: (ConnectionChannel) -> Boolean, handler: (ConnectionChannel) -> Unit)
  fun adviseErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)
  fun close()
}

package com.intellij.platform.split.connection.client.model.config

import java.io.Closeable
import java.nio.channels.SocketChannel

/** A client reached over [channel]; closing it ends the connection. */
class ConnectedClient(val config: ConnectionConfig, val channel: SocketChannel) : Closeable {
  val isOpen: Boolean get() = channel.isOpen

  override fun close() = channel.close()
}

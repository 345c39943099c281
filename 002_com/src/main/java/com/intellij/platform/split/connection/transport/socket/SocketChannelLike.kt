package com.intellij.platform.split.connection.transport.socket

/** A channel with a name for logs. */
interface SocketChannelLike {
  fun getName(): String
}

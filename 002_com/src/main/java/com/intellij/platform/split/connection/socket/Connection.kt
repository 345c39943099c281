package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.observable.ActiveState
import com.intellij.platform.split.connection.observable.ConnectionEvent
import com.intellij.platform.split.connection.observable.ObservableProperty

/** A connection: its byte channel and its observable state. */
interface Connection {
  val name: String
  val connected: ObservableProperty
  val byteChannel: java.nio.channels.ByteChannel
}

internal val LOG: Logger = Logger.getInstance(SocketChannelConnection::class.java)

internal fun connectionMessage(old: ConnectionEvent?, new: ConnectionEvent): String = "connection state: $old -> $new"

/** Records a failure unless the connection has already ended. */
internal fun ObservableProperty.setFailed(state: ActiveState) {
  trySetValue(state)
}

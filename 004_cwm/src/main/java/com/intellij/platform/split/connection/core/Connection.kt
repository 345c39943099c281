package com.intellij.platform.split.connection.core

import com.intellij.platform.split.connection.core.model.client.ClientConnectionInfo
import com.intellij.platform.split.connection.observable.ConnectionEvent
import com.jetbrains.rd.util.reactive.IPropertyView

/** A client's connection to the host: its state and what the client told about itself. */
interface Connection {
  fun state(): IPropertyView<ConnectionEvent>
  fun clientConnection(): ClientConnectionInfo?
}

typealias ConnectedState = com.intellij.platform.split.connection.observable.ConnectedState

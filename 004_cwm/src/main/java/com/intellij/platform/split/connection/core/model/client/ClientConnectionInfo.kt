package com.intellij.platform.split.connection.core.model.client

import com.intellij.platform.split.connection.TransportType

/** How a client is connected. */
class ClientConnectionInfo(private val transportType: TransportType) {
  fun transportType(): TransportType = transportType
}

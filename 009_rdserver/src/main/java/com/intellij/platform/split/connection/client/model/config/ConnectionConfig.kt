package com.intellij.platform.split.connection.client.model.config

import com.intellij.platform.split.connection.TransportType

/** Where and how the host reaches a client that waits for it. */
data class ConnectionConfig(val host: String, val port: Int, val transportType: TransportType = TransportType.DIRECT_TCP)

package com.intellij.platform.split.connection

/** How a client reaches the host. */
enum class TransportType {
  DIRECT_TCP, RELAY, P2P_QUIC, WEBSOCKET
}

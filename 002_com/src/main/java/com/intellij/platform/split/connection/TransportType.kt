package com.intellij.platform.split.connection

/** Kind of transport a creator builds; [stringId] names it in logs and settings. */
enum class TransportType(val stringId: String) {
  DIRECT_TCP("direct-tcp"),
  TURN_RELAY("turn-relay"),
  QUIC("quic"),
}

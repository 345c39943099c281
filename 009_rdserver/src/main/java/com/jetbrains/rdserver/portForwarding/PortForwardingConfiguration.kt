package com.jetbrains.rdserver.portForwarding

/** Backend-wide settings of port forwarding. */
object PortForwardingConfiguration {
  /** Ports that may be forwarded: the whole TCP port range. */
  val validPortsRange: IntRange = 1..65535
}

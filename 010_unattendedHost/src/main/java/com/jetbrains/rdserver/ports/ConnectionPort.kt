package com.jetbrains.rdserver.ports

/** The port a host listens on for client connections. */
interface ConnectionPort {
  /** The port number to bind; 0 lets the system choose a free one. */
  fun portNumber(): Int
}

/** A connection port given as a value (a number, or the default). */
interface PortValue : ConnectionPort

class FixedConnectionPort(private val port: Int) : ConnectionPort {
  init { require(port in 0..65535) { "Port out of range: $port" } }
  override fun portNumber(): Int = port
  override fun toString(): String = port.toString()
}

class SpecificPort(private val port: Int) : PortValue {
  init { require(port in 0..65535) { "Port out of range: $port" } }
  override fun portNumber(): Int = port
  override fun toString(): String = port.toString()
}

object Ports {
  /** Any free port. */
  val DEFAULT: PortValue = object : PortValue {
    override fun portNumber(): Int = 0
    override fun toString(): String = "any free port"
  }
}

object DefaultPorts {
  val DEFAULT: ConnectionPort = Ports.DEFAULT
}

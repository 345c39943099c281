// Stand-in for the rd platform's PortConfiguration (com.jetbrains.rd.platform.codeWithMe.portForwarding): how a port
// is forwarded. Only the members this project uses.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

abstract class PortConfiguration {
  /** Whether the forwarding serves one client only. */
  open val isPerClient: Boolean get() = false

  open class UrlExposure(val exposedUrl: String) : PortConfiguration()

  open class TcpForwarding(val type: TcpForwardingType, override val isPerClient: Boolean = false) : PortConfiguration()

  enum class TcpForwardingType { Direct, Reversed }
}

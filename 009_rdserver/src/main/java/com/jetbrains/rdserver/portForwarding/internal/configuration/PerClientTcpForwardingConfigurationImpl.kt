package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** What a per-client forwarding asks for: the port number wanted on the other side. */
data class PortAttributes(val preferredPortNumber: Int)

/** Forwarding of a backend port to one client. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PortAttributes) :
  PortConfiguration.TcpForwarding(PortConfiguration.TcpForwardingType.Direct, true)

/** Forwarding of a client port to the backend. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PortAttributes) :
  PortConfiguration.TcpForwarding(PortConfiguration.TcpForwardingType.Reversed, true)

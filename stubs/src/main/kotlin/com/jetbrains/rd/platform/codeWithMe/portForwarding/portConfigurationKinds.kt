// Stand-in for the rd platform's port configuration checks (com.jetbrains.rd.platform.codeWithMe.portForwarding):
// the kinds of forwarding, as functions and as properties.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && !configuration.isPerClient

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.type == PortConfiguration.TcpForwardingType.Direct && configuration.isPerClient

val PortConfiguration.isGlobalForwardedPort: Boolean
  @JvmName("isGlobalForwardedPortProperty") get() = isGlobalForwardedPort(this)

val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  @JvmName("isPerClientDirectForwardedPortProperty") get() = isPerClientDirectForwardedPort(this)

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  @JvmName("isPerClientReversedForwardedPortProperty") get() = isPerClientReversedForwardedPort(this)

val PortConfiguration.isExposedPort: Boolean
  @JvmName("isExposedPortProperty") get() = isExposedPort(this)

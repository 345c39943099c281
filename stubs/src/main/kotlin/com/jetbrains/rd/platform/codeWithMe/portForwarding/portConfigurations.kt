// Stand-in for the rd platform's port configuration checks (com.jetbrains.rd.platform.codeWithMe.portForwarding).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && configuration.type == PortConfiguration.TcpForwardingType.Reversed && configuration.isPerClient

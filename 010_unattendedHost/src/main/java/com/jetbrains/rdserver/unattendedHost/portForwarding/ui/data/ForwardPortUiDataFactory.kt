package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  /** The tab row for [port], of the kind its configuration names. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    return when {
      isPerClientReversedForwardedPort(configuration) -> ForwardedReversePortUiData(port)
      isExposedPort(configuration) -> ForwardedExposedPortUiData(port).also {
        it.localPortValueProperty?.value = (configuration as PortConfiguration.UrlExposure).exposedUrl
      }
      else -> ForwardedDirectPortUiData(port)
    }
  }
}

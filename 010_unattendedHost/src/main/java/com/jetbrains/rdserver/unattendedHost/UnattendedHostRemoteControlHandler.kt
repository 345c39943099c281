package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState

/** What the controlling client works on in the host: the port forwarding tab. */
object UnattendedHostRemoteControlHandler {
  private val portForwardingTabState = PortForwardingTabState()

  fun getForwardedPortUiData(): PortForwardingTabState = portForwardingTabState
}

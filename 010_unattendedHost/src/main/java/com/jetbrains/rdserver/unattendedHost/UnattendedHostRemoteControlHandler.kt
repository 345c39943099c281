package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabStateUpdater

/** What the controlling client works on in the host: the port forwarding tab, kept in step with the forwarded ports. */
object UnattendedHostRemoteControlHandler {
  private val portForwardingTabState = PortForwardingTabState().also { state ->
    application.messageBus.connect(application)
      .subscribe(PerClientPortListener.TOPIC, PortForwardingTabStateUpdater(application.lifetime, state))
  }

  fun getForwardedPortUiData(): PortForwardingTabState = portForwardingTabState
}

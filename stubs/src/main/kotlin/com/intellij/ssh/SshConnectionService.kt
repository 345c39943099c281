// Stand-in for the host SSH plugin's SshConnectionService (com.intellij.ssh): no agent connector is known here.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

open class SshConnectionService {
  open fun getAgentProxyConnectorFactory(): Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = com.intellij.openapi.components.service()
  }
}

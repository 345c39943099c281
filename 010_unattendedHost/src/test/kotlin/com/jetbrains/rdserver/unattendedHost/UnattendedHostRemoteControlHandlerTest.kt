package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class UnattendedHostRemoteControlHandlerTest {
  @Test
  fun `the controller's port forwarding tab follows the ports the application publishes`() {
    ApplicationManager.setApplication(Application())
    val state = UnattendedHostRemoteControlHandler.getForwardedPortUiData()
    val port = ForwardedPort("web", PortConfiguration.TcpForwarding(PortConfiguration.TcpForwardingType.Direct), 8080)
    val events = ApplicationManager.getApplication().messageBus.syncPublisher(PerClientPortListener.TOPIC)
    events.portAdded(ClientAppSession(ClientId("controller"), ClientType.CONTROLLER), port)
    assertEquals(listOf("web"), state.allForwardedPorts.map { it.name })
  }
}

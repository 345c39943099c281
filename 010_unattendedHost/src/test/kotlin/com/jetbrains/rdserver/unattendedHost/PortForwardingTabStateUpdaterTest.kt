package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabStateUpdater
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PortForwardingTabStateUpdaterTest {
  private val session = ClientAppSession(ClientId("guest"), ClientType.CONTROLLER)

  @Test
  fun `ports added, changed and removed keep the tab in sync`() {
    val state = PortForwardingTabState()
    val updater = PortForwardingTabStateUpdater(Lifetime.Eternal, state)
    val direct = ForwardedPort("web", PortConfiguration.TcpForwarding(PortConfiguration.TcpForwardingType.Direct), 8080)
    val reverse = ForwardedPort("db", PortConfiguration.TcpForwarding(PortConfiguration.TcpForwardingType.Reversed, isPerClient = true), 5432)
    val exposed = ForwardedPort("app", PortConfiguration.UrlExposure("http://localhost:3000"), 3000)
    val internal = ForwardedPort("rd.backend", PortConfiguration.TcpForwarding(PortConfiguration.TcpForwardingType.Direct), 9000)

    listOf(direct, reverse, exposed, internal, direct).forEach { updater.portAdded(session, it) }
    assertEquals(listOf("db", "web", "app"), state.allForwardedPorts.map { it.name })
    assertEquals("http://localhost:3000", state.exposedPorts.single().localPortValueProperty?.value)

    updater.nameChanged(session, direct, "web", "frontend")
    updater.becameReadOnly(session, reverse, "owned by host")
    assertEquals("frontend", state.directForwardPorts.single().name)
    assertTrue(state.reverseForwardPorts.single().isReadOnlyProperty.value)
    assertEquals("owned by host", state.reverseForwardPorts.single().tooltipProperty.value)

    updater.portRemoved(session, direct)
    assertEquals(listOf("db", "app"), state.allForwardedPorts.map { it.name })
  }
}

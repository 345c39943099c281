package com.jetbrains.rdserver.protocol

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.session.GuestConnectionService
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.Connection
import com.intellij.platform.split.connection.core.model.client.ClientConnectionInfo
import com.intellij.platform.split.connection.observable.ConnectedState
import com.intellij.platform.split.connection.observable.ConnectionEvent
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.clients.ConnectionManager
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class GuestConnectionTest {
  private class Wire : Connection {
    val info = ClientConnectionInfo(TransportType.DIRECT_TCP)
    override fun state(): IPropertyView<ConnectionEvent> = Property(ConnectedState)
    override fun clientConnection(): ClientConnectionInfo = info
  }

  @Test
  fun `a guest's session start registers the connection it was accepted on`() {
    val project = Project("guests")
    val wire = Wire()
    val clientInfo = ConnectionManager.ClientInfo("install-7")
    val session = startClientSession(project,
      RemoteAppSessionImpl(ClientId("guest-connected"), ClientType.GUEST, IProtocol(), wire, clientInfo))
    val connections = GuestConnectionService.getInstance(project).connections()
    assertSame(wire, connections.endpoints().endpointFor(session.clientId).channel().connection())
    assertSame(clientInfo, connections.clientInfo(wire.info))
    endClientSession(session)
  }

  @Test
  fun `a session's messages stop being delivered once it is disposed`() {
    val manager = PerClientProtocolExtListenerManager()
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-gone"), ClientType.GUEST, IProtocol()), Project("guests"), Solution())
    manager.startDeliveringMessages(session, session.solution)
    Disposer.dispose(session)
    assertFalse(manager.isDelivering(session))
  }
}

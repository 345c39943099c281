package com.jetbrains.rdserver.sessionstartup

import com.intellij.platform.split.connection.client.model.config.ConnectedClient
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.CopyOnWriteArrayList

/** Takes connected clients of a session: each stays open for the lifetime it was connected with. */
open class ConnectionHandler {
  class Connection(val client: ConnectedClient, val scheduler: IScheduler, val isFSDEnabled: Boolean)

  private val connections = CopyOnWriteArrayList<Connection>()

  val activeConnections: List<Connection> get() = connections.toList()

  open fun connect(lifetime: Lifetime, clientFactory: ConnectedClient, scheduler: IScheduler, isFSDEnabled: Boolean) {
    val connection = Connection(clientFactory, scheduler, isFSDEnabled)
    if (!lifetime.onTerminationIfAlive { connections.remove(connection); clientFactory.close() }) {
      clientFactory.close()
      return
    }
    connections.add(connection)
  }
}

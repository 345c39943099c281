package com.jetbrains.rdserver.sessionstartup

import com.intellij.platform.split.connection.client.model.config.ConnectedClient
import com.intellij.platform.split.connection.client.model.config.ConnectionConfig
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Opens the connection to the client [config] names; null when it cannot be reached. Ending [lifetime] closes it. */
internal suspend fun ConnectionTask(config: ConnectionConfig, lifetime: Lifetime): ConnectedClient? {
  val channel = SocketChannel.open()
  lifetime.onTermination { channel.close() }
  return try {
    runInterruptible(Dispatchers.IO) { channel.connect(InetSocketAddress(config.host, config.port)) }
    ConnectedClient(config, channel)
  }
  catch (e: IOException) {
    LogHolder.logger.info("cannot reach ${config.host}:${config.port}: ${e.message}")
    channel.close()
    null
  }
}

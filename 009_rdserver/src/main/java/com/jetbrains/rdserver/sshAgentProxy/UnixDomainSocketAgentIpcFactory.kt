package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import jdk.net.ExtendedSocketOptions
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** Agent endpoints as Unix domain sockets in the temporary directory (SSH_AUTH_SOCK is their path). */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-" + UUID.randomUUID().toString().take(8) + ".sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  @Volatile
  private var server: ServerSocketChannel? = null

  @Volatile
  override var requesterProcessInfo: SshRequesterProcessInfo = unknownRequester(null)
    private set

  override fun open() {
    server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
  }

  override fun isOpen(): Boolean = server?.isOpen == true

  override fun accept(): SshAgentIpc.Streams {
    val channel = (server ?: throw ClosedChannelException()).accept()
    requesterProcessInfo = unknownRequester(runCatching { channel.getOption(ExtendedSocketOptions.SO_PEERCRED).user.name }.getOrNull())
    return object : SshAgentIpc.Streams {
      override val inputStream = Channels.newInputStream(channel)
      override val outputStream = Channels.newOutputStream(channel)
      override fun close() = channel.close()
    }
  }

  override fun close() {
    server?.close()
  }

  override fun cleanup() {
    Files.deleteIfExists(Path.of(key))
  }
}

package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** A local endpoint (Unix socket or Windows named pipe) that ssh clients use as their agent. */
interface SshAgentIpc : Closeable {
  /** The endpoint's address: socket path or pipe name. */
  val key: String

  /** The process behind the connection accepted last. */
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()

  fun isOpen(): Boolean

  /** Waits for the next client; throws a ClosedChannelException once the endpoint is closed. */
  fun accept(): Streams

  /** Removes what the endpoint leaves behind. */
  fun cleanup()

  interface Streams : Closeable {
    val inputStream: InputStream
    val outputStream: OutputStream
  }
}

internal fun unknownRequester(user: String?): SshRequesterProcessInfo =
  SshRequesterProcessInfo(-1, null, null, if (user == null) "unknown process" else "process of user $user")

/** The details of a local process, as far as the OS tells them. */
internal fun requesterOf(pid: Long): SshRequesterProcessInfo {
  val info = ProcessInfoUtil.getForCurrentOs().get(pid)
  return SshRequesterProcessInfo(pid, info.executable?.toString(), null, info.commandLine ?: "")
}

package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.ex.ProjectManagerEx
import kotlinx.coroutines.runBlocking
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.ConnectionPort
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Path

/** The unattended (headless-served) mode of a host: it listens for direct client connections and opens projects. */
class UnattendedModeManagerImpl {
  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  @Volatile
  private var serverSocket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Starts listening on [port] of [bindAddress] (loopback unless given); a second call keeps the first socket. */
  @Synchronized
  fun initUnattendedMode(bindAddress: InetAddress?, port: ConnectionPort): DirectConnectionDetails {
    val socket = serverSocket ?: ServerSocket().also {
      it.bind(InetSocketAddress(bindAddress ?: InetAddress.getLoopbackAddress(), port.portNumber()))
      serverSocket = it
      logger.info("Unattended host listens on ${it.localSocketAddress}")
    }
    return DirectConnectionDetails(socket.inetAddress.hostAddress to socket.localPort)
  }

  /** The link a client joins with, once the host listens. */
  fun remoteDevDirectLink(): String? = serverSocket?.let { "tcp://${it.inetAddress.hostAddress}:${it.localPort}" }

  /** Opens the project directory at [path] as the IDE opens it, so its start-up activities run once. */
  fun openProject(path: String): Project = runBlocking {
    ProjectManagerEx.getInstanceEx().openProjectAsync(Path.of(path), OpenProjectTask())
  } ?: throw IllegalArgumentException("No project directory at $path")

  companion object {
    private val logger = Logger.getInstance(UnattendedModeManagerImpl::class.java)

    /** The work directory a project was opened with. */
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("unattended.host.project.link")

    /** Whether every opened project is trusted: the rdserver.trust.all.projects property. */
    val shouldTrustAllProjects: Boolean get() = toBooleanWithNumerics(System.getProperty("rdserver.trust.all.projects")) ?: false

    fun getInstance(): UnattendedModeManagerImpl = ApplicationManager.getApplication().getService(UnattendedModeManagerImpl::class.java)!!

    /** "true"/"false" and "1"/"0" (any case, trimmed); anything else or null gives null. */
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}

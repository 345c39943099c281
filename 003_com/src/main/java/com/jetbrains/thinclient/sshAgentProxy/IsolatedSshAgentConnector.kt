package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.nio.file.Path

/** Finds the bundled msys ssh-agent binaries (used on Windows). */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path =
    Path.of(System.getProperty("thinclient.msys.ssh.agent.dir") ?: (System.getProperty("idea.home.path", ".") + "/lib/ssh-agent"))
}

/**
 * A private ssh-agent holding only keys added through [addSshKey], so a chosen key is forwarded without the user's own agent.
 * Keys are added with `ssh-add`; [askPass] answers its passphrase prompts. The agent is stopped when the client exits.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPass,
  private val binariesDirectory: () -> File,
) : Connector {
  /** Supplies passphrases to ssh-add through the SSH_ASKPASS protocol. */
  class AskPass(val program: String?)

  @Volatile
  private var socket: String? = null
  private val keys = mutableListOf<File>()

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = agentBinary("ssh-agent").exists()

  override fun query(buffer: Buffer) {
    throw AgentProxyException("isolated ssh-agent at ${socket ?: "(not started)"} cannot be queried without a native socket")
  }

  @Synchronized
  fun clearKeys() {
    keys.clear()
    if (socket != null) runAdd("-D")
  }

  @Synchronized
  fun addSshKey(key: File) {
    require(key.isFile) { "no key file $key" }
    keys.add(key)
    runAdd(key.absolutePath)
  }

  private fun agentBinary(name: String): File = File(binariesDirectory(), if (File.separatorChar == '\\') "$name.exe" else name)

  private fun ensureStarted(): String = socket ?: run {
    val output = ProcessBuilder(agentBinary("ssh-agent").path, "-s").redirectErrorStream(true).start()
      .inputStream.bufferedReader().readText()
    val found = Regex("SSH_AUTH_SOCK=([^;]+);").find(output)?.groupValues?.get(1)
                ?: throw AgentProxyException("ssh-agent did not start: $output")
    Regex("SSH_AGENT_PID=(\\d+);").find(output)?.groupValues?.get(1)?.let { pid ->
      Runtime.getRuntime().addShutdownHook(Thread {
        ProcessBuilder(agentBinary("ssh-agent").path, "-k").also { it.environment()["SSH_AGENT_PID"] = pid }.start().waitFor()
      })
    }
    found.also { socket = it }
  }

  private fun runAdd(argument: String) {
    val process = ProcessBuilder(agentBinary("ssh-add").path, argument).redirectErrorStream(true)
    process.environment()["SSH_AUTH_SOCK"] = ensureStarted()
    askPass.program?.let { process.environment()["SSH_ASKPASS"] = it; process.environment()["SSH_ASKPASS_REQUIRE"] = "force" }
    val started = process.start()
    val output = started.inputStream.bufferedReader().readText()
    if (started.waitFor() != 0) throw AgentProxyException("ssh-add failed: $output")
  }

  companion object {
    fun createIdeaAskPassSupport(): AskPass = AskPass(System.getenv("SSH_ASKPASS"))

    fun createConnector(askPass: AskPass, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)
  }
}

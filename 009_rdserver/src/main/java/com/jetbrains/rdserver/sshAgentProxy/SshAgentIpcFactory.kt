package com.jetbrains.rdserver.sshAgentProxy

/** Makes the agent endpoints of this OS. */
interface SshAgentIpcFactory {
  /** Whether an endpoint with this key is in use already. */
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

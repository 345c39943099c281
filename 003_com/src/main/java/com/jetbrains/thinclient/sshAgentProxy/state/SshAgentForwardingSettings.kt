package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams

/** Agent forwarding settings: whether it is on, the last dialog choice and the parameters approved for this session. */
class SshAgentForwardingSettings {
  @Volatile
  var forwardingEnabled: Boolean = false

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  @Volatile
  var currentSessionParams: ConnectionParams? = null

  /** Parameters approved for the whole session, if any. */
  fun getConnectionParams(): ConnectionParams? = currentSessionParams

  companion object {
    private val instance = SshAgentForwardingSettings()

    fun getInstance(): SshAgentForwardingSettings = instance
  }
}

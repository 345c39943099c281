package com.jetbrains.thinclient.sshAgentProxy

/** Where signatures for the backend come from: the local ssh-agent or one chosen key file. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's approval holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** Agent forwarding parameters chosen by the user. */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  var autodetectedKeyPath: String? = null,
) {
  /** The key file the user typed. */
  val filePath: String get() = keyPath

  /** The key file to use: the typed one, else the detected one. */
  fun getResolvedKeyPath(): String = keyPath.ifBlank { autodetectedKeyPath ?: "" }
}

/** Told when the agent forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun settingsChanged()

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<SshAgentForwardingSettingsListener> =
      com.intellij.util.messages.Topic.create("SshAgentForwardingSettingsListener", SshAgentForwardingSettingsListener::class.java)
  }
}

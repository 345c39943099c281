package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.JLabel

/** Shows the host's status: its text, hidden while there is none; the kind goes to the accessible description. */
open class StatusLabel : JLabel() {
  var kind: String? = null
    private set

  fun updateStatus(kind: String, message: String) {
    this.kind = kind
    text = message
    isVisible = message.isNotEmpty()
    accessibleContext.accessibleDescription = kind
  }
}

package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** Status shown beside the host label: its [kind] (e.g. connected, warning) and [message]. */
data class StatusLabelUpdate(val kind: String, val message: String)

/** The unattended host's menu label in the toolbar. */
object UnattendedHostMenuLabelAction {
  const val ACTION_PLACE: String = "UnattendedHostMenuLabel"

  @JvmField
  val STATUS_KEY: Key<StatusLabelUpdate> = Key("UnattendedHostMenuLabelAction.STATUS_KEY")
}

package com.intellij.cwm.plugin.ui

/** The host's notification balloons. */
object CWMHostNotifications {
  /** Ids of the balloons the host shows, as reported to usage statistics. */
  enum class DisplayId(val value: String) {
    GUEST_JOINED("cwm.host.guest.joined"),
    GUEST_LEFT("cwm.host.guest.left"),
    FOLLOWING_STARTED("cwm.host.following.started"),
    FOLLOWING_STOPPED("cwm.host.following.stopped"),
  }
}

package com.intellij.platform.split.connection.core.endpoint

import com.intellij.platform.split.connection.core.Connection
import com.jetbrains.codeWithMe.auth.Principal

/** A connection whose peer authenticated. */
interface PeerConnection : Connection {
  fun peerInfo(): PeerInfo?

  class PeerInfo(private val principal: Principal?) {
    fun principal(): Principal? = principal
  }
}

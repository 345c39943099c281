package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** The session a controlling client holds on an unattended host; the controller may kick users from it. */
class RemoteControlSession {
  val kickUser: Signal<RdUserId> = Signal()
}

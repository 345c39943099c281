package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.reactive.Property

/** Last measured ping times of the protocol, in milliseconds (-1 while unknown). */
class ProtocolPingTracker {
  val pingDirect: Property<Int> = Property(-1)
  val pingUiThread: Property<Int> = Property(-1)
}

package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.P.H
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** The host a client session is connected to: its transport, link and ping times. */
class ProjectHost(
  val parentLifetime: Lifetime,
  val transport: H,
  val link: ConnectionLink,
  val pingTracker: ProtocolPingTracker = ProtocolPingTracker(),
)

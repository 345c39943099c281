package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.L.w
import com.intellij.platform.split.connection.P.f
import com.jetbrains.thinclient.connect2.ConnectionAccepted
import com.jetbrains.thinclient.connect2.ConnectionFailed
import com.jetbrains.thinclient.connect2.ConnectionResult
import com.jetbrains.thinclient.connect2.ConnectionSession
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decides how to go on with a join link. */
object ConnectionNegotiator {
  /**
   * Accepted when the connection service already carries a live connection to the link's server (that flow takes the
   * link over); a session for links it can connect to (their host is reachable), else a failure.
   */
  suspend fun negotiate(arguments: ConnectionFlowArguments): ConnectionResult {
    val url = arguments.url
    if (url.scheme == null || url.host == null) return ConnectionFailed(url)
    val service = w.n.P()
    if (service.serverUri == url && service.transport?.state?.value == f) return ConnectionAccepted(url)
    if (!withContext(Dispatchers.IO) { TransportResolver.reachable(url) }) return ConnectionFailed(url)
    return ConnectionSession(arguments.userName, url)
  }
}

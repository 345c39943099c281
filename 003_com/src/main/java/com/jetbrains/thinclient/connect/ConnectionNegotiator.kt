package com.jetbrains.thinclient.connect

import com.jetbrains.thinclient.connect2.ConnectionFailed
import com.jetbrains.thinclient.connect2.ConnectionResult
import com.jetbrains.thinclient.connect2.ConnectionSession
import com.jetbrains.thinclient.link.ConnectionFlowArguments

/** Decides how to go on with a join link. */
object ConnectionNegotiator {
  /** A session for links it can connect to, else a failure. */
  suspend fun negotiate(arguments: ConnectionFlowArguments): ConnectionResult {
    val url = arguments.url
    if (url.scheme == null || url.host == null) return ConnectionFailed(url)
    return ConnectionSession(arguments.userName, url)
  }
}

package com.intellij.cwm.transport

/** Where a remote client session is served. */
open class ConnectionParams(val uri: String)

/** A session joined with the session's secret and the guest's token. */
class SessionCredentials(uri: String, val secret: String, val token: String) : ConnectionParams(uri)

/** A session that is first entered with a one-time token, exchanged for a lasting one. */
class OneTimeTokenParams(uri: String) : ConnectionParams(uri)

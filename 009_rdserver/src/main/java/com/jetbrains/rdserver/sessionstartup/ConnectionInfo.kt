package com.jetbrains.rdserver.sessionstartup

/** What a connecting client asked for: the session by its name and key. */
open class ConnectionInfo(private val sessionName: String, private val sessionKey: String) {
  fun sessionName(): String = sessionName

  fun sessionKey(): String = sessionKey
}

package com.intellij.platform.split.connection.L

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/** Holder of the client's connection service. */
class w {
  /** The client's connection service: its coroutine scope, the server it connects to and whether it may connect. */
  class n {
    private val scope = CoroutineScope(SupervisorJob())

    @Volatile
    var serverUri: URI? = null
      private set

    /** The transport currently carrying the connection, if any. */
    @Volatile
    var transport: com.intellij.platform.split.connection.P.H? = null

    @Volatile
    var enabled: Boolean = false
      private set

    /** The scope connection work runs in. */
    fun P(): CoroutineScope = scope

    /** Sets the server to connect to. */
    fun P(uri: URI) {
      serverUri = uri
    }

    /** Allows or stops connecting. */
    fun P(enable: Boolean) {
      enabled = enable
    }

    companion object {
      private val instance = n()

      fun P(): n = instance
    }
  }
}

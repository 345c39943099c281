package com.intellij.platform.split.connection.L

import com.intellij.openapi.client.currentSession
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.isConnected
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.diagnostics.ThinClientConnectionState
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

    /**
     * The transport currently carrying the connection, if any. The client counts as connected while this transport's
     * wire is up: the diagnostics' state and the current session's connected flag follow it, and the session's
     * listeners hear when it comes up.
     */
    @Volatile
    var transport: com.intellij.platform.split.connection.P.H? = null
      set(value) {
        field = value
        watched?.terminate()
        val watch = value?.lifetime?.createNested()
        watched = watch
        if (value == null || watch == null || !watch.alive) setConnected(false, null)
        else value.state.advise(watch) { setConnected(it == com.intellij.platform.split.connection.P.f, watch) }
      }

    private var watched: LifetimeDefinition? = null

    private fun setConnected(connected: Boolean, lifetime: Lifetime?) {
      val session = application.currentSession
      val wasConnected = isConnected(session).value
      ThinClientConnectionState.connected = connected
      isConnected(session).value = connected
      if (connected && !wasConnected && lifetime != null) {
        application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, session)
      }
    }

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

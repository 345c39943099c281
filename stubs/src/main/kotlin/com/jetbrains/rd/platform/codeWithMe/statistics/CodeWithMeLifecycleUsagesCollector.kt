// Stand-in for the platform's lifecycle usage statistics (com.jetbrains.rd.platform.codeWithMe.statistics): events kept in a list.
package com.jetbrains.rd.platform.codeWithMe.statistics

import java.util.concurrent.CopyOnWriteArrayList

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    val events: MutableList<Pair<String, List<Any?>>> = CopyOnWriteArrayList()

    fun onConnectionFailed(connectionKey: Any?, pingDirect: Any?, pingUiThread: Any?) {
      events.add("connectionFailed" to listOf(connectionKey, pingDirect, pingUiThread))
    }

    fun onReconnectionSucceeded(linkKind: Any?, automatic: Boolean, connectionKey: Any?, pingDirect: Any?, pingUiThread: Any?,
                                durationMs: Long, statsValue: Any?, flowType: Any?) {
      events.add("reconnectionSucceeded" to listOf(linkKind, automatic, connectionKey, pingDirect, pingUiThread, durationMs, statsValue, flowType))
    }

    fun onReconnectionFailed(endpoint: Any?, automatic: Boolean, attempts: Any?, pingDirect: Any?, pingUiThread: Any?) {
      events.add("reconnectionFailed" to listOf(endpoint, automatic, attempts, pingDirect, pingUiThread))
    }

    fun onCwmGuestConnected(sessionId: String, clientId: Any?, participants: Int, permissions: Any?, transport: Any?,
                            isRemoteDevHost: Boolean) {
      events.add("cwmGuestConnected" to listOf(sessionId, clientId, participants, permissions, transport, isRemoteDevHost))
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: Any?, guests: Int, durationMinutes: Int) {
      events.add("cwmGuestDisconnected" to listOf(sessionId, clientId, guests, durationMinutes))
    }
  }
}

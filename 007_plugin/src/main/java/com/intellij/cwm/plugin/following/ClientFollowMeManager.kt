package com.intellij.cwm.plugin.following

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service

/** One client's view of "follow me": the sessions that follow it. */
class ClientFollowMeManager(private val session: ClientProjectSession) {
  val followerSessions: List<ClientProjectSession>
    get() = FollowMeManager.getInstance(session.project).getFollowers(session.clientId)
      .mapNotNull { ClientSessionsManager.getProjectSession(session.project, it) }

  companion object {
    fun getInstance(session: ClientProjectSession?): ClientFollowMeManager =
      (session ?: error("no client session")).service()
  }
}

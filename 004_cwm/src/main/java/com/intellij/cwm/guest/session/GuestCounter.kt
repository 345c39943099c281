package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts the guests in a project. */
class GuestCounter(private val project: Project) {
  fun currentGuests(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}

package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** What each client of a project was granted: permission name to level. */
class ClientPermissionModel {
  val permissions: MutableMap<String, String> = ConcurrentHashMap()
}

class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, ClientPermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel =
    models.computeIfAbsent(session.clientId) { ClientPermissionModel() }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager =
      project.getService(CwmSharedPermissionManager::class.java)!!
  }
}

/** The grants as usage statistics report them, in name order. */
fun ClientPermissionModel.toStatisticsData(): Map<String, String> = permissions.toSortedMap()

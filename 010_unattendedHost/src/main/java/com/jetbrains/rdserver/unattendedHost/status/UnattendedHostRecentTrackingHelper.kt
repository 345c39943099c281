package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Keeps the host's status for the client's recent-projects list: the port data the host was started with, and the
 * projects seen open, renewed while the host runs.
 */
object UnattendedHostRecentTrackingHelper {
  private val logger = Logger.getInstance(UnattendedHostRecentTrackingHelper::class.java)

  /** The port the status is served on: the rdserver.recent.port property, if set. */
  data class RecentPortData(val port: Int)

  val trackedProjects: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

  @Volatile
  var statusRenewals: Int = 0
    private set

  var renewalIntervalMs: Long = 60_000

  fun recentPortData(): RecentPortData? = System.getProperty("rdserver.recent.port")?.toIntOrNull()?.let(::RecentPortData)

  fun startCommonStatusRenewal() {
    statusRenewals++
    logger.info("Host status renewal started")
  }

  /** Records [project] as open until its work is cancelled, renewing it every [renewalIntervalMs]. */
  suspend fun projectRecentTrackingLoop(project: Project) {
    val key = project.basePath ?: project.name
    trackedProjects.add(key)
    try {
      while (coroutineContext.isActive && !project.isDisposed) {
        delay(renewalIntervalMs)
      }
    } finally {
      trackedProjects.remove(key)
    }
  }
}

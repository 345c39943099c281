package com.intellij.cwm.plugin.join

import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** A link that guests use to join a session. */
open class JoinLinkData(val link: String)

/** The host's current session and the join link that it handed out. */
class BackendJoinLinkManager {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: JoinLinkData? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.getService(BackendJoinLinkManager::class.java)!!
  }
}

/** Runs [block] up to [attempts] times, waiting a second and then [factor] times longer after each failure. */
suspend fun withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> Unit) {
  var pause = 1000.0
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (_: Exception) {
      delay(pause.toLong())
      pause *= factor
    }
  }
  block()
}

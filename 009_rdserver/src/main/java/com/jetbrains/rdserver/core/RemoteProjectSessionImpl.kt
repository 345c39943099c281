package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A remote client's session in one project; [solution] is the project's model on the client's protocol. */
open class RemoteProjectSessionImpl(
  override val appSession: RemoteAppSessionImpl,
  project: Project,
  val solution: Solution,
  private val preloadedServices: List<Class<*>> = emptyList(),
) : ClientProjectSession(appSession, project) {
  /** Creates the services that must exist before the client starts using the project, each in [scope]. */
  fun preloadServices(scope: CoroutineScope): List<Job> = preloadedServices.map { serviceClass ->
    scope.launch { getService(serviceClass) }
  }
}

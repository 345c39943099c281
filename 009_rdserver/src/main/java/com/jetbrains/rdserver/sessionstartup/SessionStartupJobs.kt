package com.jetbrains.rdserver.sessionstartup

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

/** Tells the listener the project session started (while its lifetime lasts). */
internal class ProjectSessionStartupJob(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (lifetime.isAlive) listener.projectSessionStarted(lifetime, session)
  }
}

/** Marks the solution loaded: its models may now be delivered to the client. */
internal class MessageDeliveryStartJob(private val solution: Solution) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    solution.isLoaded.set(true)
  }
}

/** Tells the listener the project session's services are preloaded. */
internal class ProjectSessionPreloadJob(
  private val listener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
  private val solution: Solution,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (lifetime.isAlive) listener.projectSessionPreloaded(lifetime, session, solution)
  }
}

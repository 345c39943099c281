// Stand-in for the IDE rd integration's PatchEngine (com.jetbrains.rd.ide.requests): collects the changes made for a
// client into accumulating sessions; closing the outermost session sends its items as one patch.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CompletableDeferred

open class PatchEngine {
  class ChangeScope {
    internal val items = mutableListOf<RdPatchItem>()
    fun pushChange(change: RdPatchItem) { items += change }
  }

  class AccumulatingSession(val name: String) {
    val changeScope = ChangeScope()
    private val completed = CompletableDeferred<Unit>()
    internal fun complete() = completed.complete(Unit)
    suspend fun awaitCompleted() = completed.await()
    fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.items.toList()).also { changeScope.items.clear() }
  }

  class SessionToken(val session: AccumulatingSession, private val engine: PatchEngine) : AutoCloseable {
    override fun close() = engine.closeCurrentSession(session.name)
  }

  private val sessions = ArrayDeque<AccumulatingSession>()

  /** Patches sent to the client. */
  val patches: Signal<RdPatch> = Signal()

  val hasActivePatch: Boolean get() = synchronized(sessions) { sessions.isNotEmpty() }

  val currentSession: AccumulatingSession? get() = synchronized(sessions) { sessions.lastOrNull() }

  val currentChangeScope: ChangeScope get() = currentSession?.changeScope ?: throw IllegalStateException("no active patch session")

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) com.intellij.openapi.diagnostic.Logger.getInstance(PatchEngine::class.java).warn(message)
  }

  @Suppress("UNUSED_PARAMETER")
  fun openAccumulatingSession(isUndo: Boolean, name: String, session: ClientAppSession? = null): SessionToken {
    val accumulating = AccumulatingSession(name)
    synchronized(sessions) { sessions.addLast(accumulating) }
    return SessionToken(accumulating, this)
  }

  @Suppress("UNUSED_PARAMETER")
  fun closeCurrentSession(name: String) {
    val closed = synchronized(sessions) { sessions.removeLastOrNull() } ?: return
    val patch = closed.buildPatchAndClear()
    val outer = currentSession
    if (outer != null) patch.items.forEach { outer.changeScope.pushChange(it) } else if (patch.items.isNotEmpty()) patches.fire(patch)
    closed.complete()
  }
}

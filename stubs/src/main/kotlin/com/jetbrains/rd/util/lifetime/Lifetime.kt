// Stand-in for the RPC framework's Lifetime (com.jetbrains.rd.util.lifetime): a scope that runs its termination actions once.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.CopyOnWriteArrayList

open class Lifetime internal constructor(private val eternal: Boolean) {
  private val actions = CopyOnWriteArrayList<() -> Unit>()

  @Volatile
  internal var terminated: Boolean = false

  val alive: Boolean get() = !terminated

  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob()).also { scope -> onTermination { scope.cancel() } }
  }

  /** Runs [action] when this lifetime ends (at once when it has ended already). */
  /** Runs [action] only while the lifetime is alive; null otherwise. */
  fun <T> executeIfAlive(action: () -> T): T? = if (alive) action() else null

  fun onTermination(action: () -> Unit) {
    if (eternal) return
    synchronized(this) {
      if (!terminated) { actions.add(action); return }
    }
    action()
  }

  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    synchronized(this) {
      if (terminated) return false
      if (!eternal) actions.add(action)
      return true
    }
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    if (!onTerminationIfAlive { nested.terminate() }) nested.terminate()
  }

  /** Runs [opening] now and [closing] when this lifetime ends; nothing when it has ended already. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (terminated) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  internal fun terminateInternal() {
    val toRun = synchronized(this) {
      if (terminated || eternal) return
      terminated = true
      actions.toList().also { actions.clear() }
    }
    toRun.asReversed().forEach { it() }
  }

  companion object {
    @JvmStatic
    val Eternal: Lifetime = Lifetime(true)

    fun intersect(vararg lifetimes: Lifetime): LifetimeDefinition = LifetimeDefinition().also { def ->
      lifetimes.forEach { lt -> if (!lt.onTerminationIfAlive { def.terminate() }) def.terminate() }
    }
  }
}

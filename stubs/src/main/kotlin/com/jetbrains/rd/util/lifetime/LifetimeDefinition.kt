// Stand-in for the RPC framework's LifetimeDefinition (com.jetbrains.rd.util.lifetime): a lifetime its owner can end.
package com.jetbrains.rd.util.lifetime

open class LifetimeDefinition : Lifetime(false) {
  val lifetime: Lifetime get() = this

  fun terminate() = terminateInternal()

  /** Ends this lifetime; [supportsTerminationUnderExecuting] is accepted for compatibility (actions run at once). */
  fun terminate(supportsTerminationUnderExecuting: Boolean) = terminateInternal()
}

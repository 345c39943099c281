// Stand-in for the RPC framework's LifetimeDefinition (com.jetbrains.rd.util.lifetime): a lifetime its owner can end.
package com.jetbrains.rd.util.lifetime

open class LifetimeDefinition : Lifetime(false) {
  val lifetime: Lifetime get() = this

  fun terminate() = terminateInternal()
}

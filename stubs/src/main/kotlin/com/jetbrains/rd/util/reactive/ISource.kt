// Stand-in for the RPC framework's reactive source (com.jetbrains.rd.util.reactive): handlers advised for a lifetime.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

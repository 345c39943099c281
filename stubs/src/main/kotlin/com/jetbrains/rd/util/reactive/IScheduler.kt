// Stand-in for the RPC framework's IScheduler (com.jetbrains.rd.util.reactive): runs queued actions.
package com.jetbrains.rd.util.reactive

fun interface IScheduler {
  fun queue(action: () -> Unit)
}

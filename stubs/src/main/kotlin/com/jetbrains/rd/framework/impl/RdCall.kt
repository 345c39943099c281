// Stand-in for the RPC framework's RdCall (com.jetbrains.rd.framework.impl): one side sets the handler, the other starts calls.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

open class RdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  /** Sets the endpoint's handler: it answers each request with a task. */
  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** Sets the handler, run on [handlerScheduler] when one is given. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    if (handlerScheduler == null) return set(handler)
    set { lifetime, request ->
      RdTask<TRes>().also { task ->
        handlerScheduler.queue {
          try {
            handler(lifetime, request).future.whenComplete { value, error -> if (error != null) task.setError(error) else task.set(value) }
          }
          catch (e: Exception) {
            task.setError(e)
          }
        }
      }
    }
  }

  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
    val current = handler ?: return RdTask<TRes>().also { it.setError(IllegalStateException("no handler for the call")) }
    return try { current(lifetime, request) } catch (e: Exception) { RdTask<TRes>().also { it.setError(e) } }
  }

  suspend fun startSuspending(request: TReq): TRes = start(Lifetime.Eternal, request).await()

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).await()
}

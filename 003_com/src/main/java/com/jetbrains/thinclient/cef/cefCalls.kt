package com.jetbrains.thinclient.cef

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import org.cef.network.CefRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletionException

/** Starts [call] with [request] and hands its outcome to [handler] on [scheduler], unless [lifetime] ended first. */
internal fun <TReq, TRes> startAndAdviseOn(
  call: RdCall<TReq, TRes>,
  lifetime: Lifetime,
  scheduler: IScheduler,
  request: TReq,
  handler: (RdTaskResult<TRes>) -> Unit,
) {
  call.start(lifetime, request).future.whenComplete { value, error ->
    val cause = (error as? CompletionException)?.cause ?: error
    val result: RdTaskResult<TRes> = when {
      !lifetime.alive || cause is CancellationException -> RdTaskResult.Cancelled()
      cause != null -> RdTaskResult.Fault(cause)
      else -> RdTaskResult.Success(value)
    }
    scheduler.queue { handler(result) }
  }
}

/** The protocol form of a browser request. */
internal fun CefRequest.toModel(): RdCefRequest = RdCefRequest(url, method, headerMap.map { RdCefHeader(it.key, it.value) })

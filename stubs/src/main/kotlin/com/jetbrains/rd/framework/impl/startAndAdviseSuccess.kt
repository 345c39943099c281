// Stand-in for the RPC framework's call helper (com.jetbrains.rd.framework.impl): start a call and handle its success.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).future.thenAccept { onSuccess(it) }
}

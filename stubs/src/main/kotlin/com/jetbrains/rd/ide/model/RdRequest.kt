// Stand-in for the IDE protocol model's request classes (com.jetbrains.rd.ide.model): plain request values sent to the
// backend, and the requests model whose "retry" signal the client fires to have its requests retried.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

abstract class RdRequest

open class RdRefreshRequest : RdRequest()

open class RdSaveAllRequest : RdRequest()

open class RdRequestsModel {
  val retry: Signal<Unit> = Signal()
}

val IProtocol.requestsModel: RdRequestsModel get() = getOrCreateExtension(RdRequestsModel::class.java) { RdRequestsModel() }

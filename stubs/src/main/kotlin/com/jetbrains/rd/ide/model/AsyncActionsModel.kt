// Stand-in for the IDE protocol model's AsyncActionsModel (com.jetbrains.rd.ide.model), one for each project session of
// a client: actions sent to the client and the client's action requests (a group's children, a group expanded, an
// action updated, a group's children reordered, an action performed on the backend for the client's selection in its
// project view).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

open class AsyncActionsModel {
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
  val getChildren: RdCall<AsyncActionUpdateRequest, Any> = RdCall()
  val expandGroup: RdCall<AsyncActionUpdateRequest, Any> = RdCall()
  val updateAction: RdCall<AsyncActionUpdateRequest, Any> = RdCall()
  val rearrangeActions: RdCall<AsyncActionRearrangeRequest, Any> = RdCall()
  val performAction: RdCall<ActionPerformRequest, Boolean> = RdCall()
}

data class ActionPerformRequest(val actionId: String, val place: String, val projectViewSelection: List<Int> = emptyList())

val Solution.asyncActionsModel: AsyncActionsModel get() = getOrCreateExtension(AsyncActionsModel::class.java) { AsyncActionsModel() }

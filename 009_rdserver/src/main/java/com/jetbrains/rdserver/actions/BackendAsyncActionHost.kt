package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** Serves the client's asynchronous action requests: children of a group, expansion, rearranging and updates. */
class BackendAsyncActionHost(
  private val session: ClientAppSession,
  private val updateSession: (AnAction) -> SuspendingUpdateSession,
) {
  val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  private fun group(id: String): ActionGroup =
    BackendActionIdProvider.findAction(id) as? ActionGroup ?: throw IllegalStateException("no group $id")

  private fun childrenModel(id: String): GroupIdAndChildrenModel =
    GroupIdAndChildrenModel(id, group(id).getChildren(null).mapNotNull { converter.createModel(it, options) })

  suspend fun getChildren(request: AsyncActionUpdateRequest): GroupIdAndChildrenModel = childrenModel(request.actionId)

  /** The group and all groups below it, each with its children. */
  suspend fun expandGroup(request: AsyncActionUpdateRequest): List<GroupIdAndChildrenModel> {
    val result = mutableListOf<GroupIdAndChildrenModel>()
    val pending = ArrayDeque(listOf(request.actionId))
    while (pending.isNotEmpty()) {
      val model = childrenModel(pending.removeFirst())
      if (result.any { it.id == model.id }) continue
      result += model
      model.children.filter { it.isGroup }.forEach { pending.addLast(it.id) }
    }
    return result
  }

  /** The group's children in the order the client asks for; unknown ids are left out. */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): List<ActionRegistrationModel> {
    val children = childrenModel(request.groupId).children.associateBy { it.id }
    return request.childIds.mapNotNull { children[it] }
  }

  suspend fun updateAction(request: AsyncActionUpdateRequest):
    Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
    val action = BackendActionIdProvider.findAction(request.actionId) ?: throw IllegalStateException("no action ${request.actionId}")
    return dumpUpdateSessionCaches(updateSession(action), session, converter, options, action as? ActionGroup)
  }

  /** Serves a request under its timestamps; a request without timestamps is skipped (the host itself is answered). */
  suspend fun <R : Any> serve(request: AsyncActionUpdateRequest, call: suspend BackendAsyncActionHost.(AsyncActionUpdateRequest) -> Any): Any {
    val stamps = request.timestamps ?: return call(request)
    return withContext(ActionTimestampContext(ActionTimestampSet.fromModel(stamps))) { call(request) }
  }

  suspend fun children(request: AsyncActionUpdateRequest): Any = serve<Any>(request) { bindWithModelChildren(it) }
  suspend fun expand(request: AsyncActionUpdateRequest): Any = serve<Any>(request) { bindWithModelExpand(it) }
  suspend fun update(request: AsyncActionUpdateRequest): Any = serve<Any>(request) { bindWithModelUpdate(it) }
  suspend fun rearrange(request: AsyncActionRearrangeRequest, timestamps: ActionTimestampSet?): Any =
    if (timestamps == null) bindWithModelRearrange(request)
    else withContext(ActionTimestampContext(timestamps)) { bindWithModelRearrange(request) }

  /** Answers the client's requests on [model], each served in [scope]. */
  fun bind(scope: CoroutineScope, model: AsyncActionsModel) {
    fun answer(call: suspend () -> Any): RdTask<Any> = RdTask<Any>().also { task ->
      scope.launch {
        try {
          task.set(call())
        }
        catch (e: CancellationException) {
          task.setError(e)
          throw e
        }
        catch (e: Throwable) {
          task.setError(e)
        }
      }
    }
    model.getChildren.set { _, request -> answer { children(request) } }
    model.expandGroup.set { _, request -> answer { expand(request) } }
    model.updateAction.set { _, request -> answer { update(request) } }
    model.rearrangeActions.set { _, request -> answer { rearrange(request, request.timestamps?.let(ActionTimestampSet::fromModel)) } }
  }

  /** Validates the request's timestamps against the actual ones through the registered validators. */
  fun validate(actionId: String, requestSet: ActionTimestampSet, actualSet: ActionTimestampSet): TimestampUpgradeResult? =
    BackendActionTimestampValidator.EP.extensionList.filterIsInstance<BackendActionTimestampValidator>()
      .firstNotNullOfOrNull { it.validate(session, actionId, requestSet, actualSet) }
}

package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends the backend's action registry to a client and resends what changes. */
class BackendActionsRegistrationHost(
  session: ClientAppSession,
  private val scope: CoroutineScope,
  private val actions: () -> Collection<AnAction>,
) {
  val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  fun bind(model: AsyncActionsModel) {
    val all = actions()
    scope.launch { SendActionRegistryJob(model, all.mapNotNull { converter.createModel(it, options) })(this) }
  }

  /** An action of a newly loaded extension appeared: the whole registry is sent again. */
  fun extensionCreated(model: AsyncActionsModel) {
    scope.launch { ExtensionCreatedRegistration(this@BackendActionsRegistrationHost, model)(this) }
  }

  /** A listener that resends [action] when its presentation changes. */
  fun changeListener(action: AnAction, model: AsyncActionsModel): ActionChangeListener =
    ActionChangeListener(this, action, options, model)

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    SendActionRegistryJob(model, actions().mapNotNull { converter.createModel(it, options) })(scope)
  }
}

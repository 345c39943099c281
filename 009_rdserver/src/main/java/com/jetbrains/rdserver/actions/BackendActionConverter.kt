package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns actions into the models sent to the client; actions without an id are not sent. */
class BackendActionConverter(private val session: ClientAppSession) {
  data class Options(val withText: Boolean = true)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    val text = if (options.withText) action.templatePresentation.text ?: action.templateText else null
    return ActionRegistrationModel(id, text, action is ActionGroup)
  }
}

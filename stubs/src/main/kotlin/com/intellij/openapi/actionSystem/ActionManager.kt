// Stand-in for the host platform's ActionManager (com.intellij.openapi.actionSystem): an application service. A plug-in
// declares its actions in META-INF/extensions/com.intellij.action, one class a line; an action's id is its class's
// simple name.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName

abstract class ActionManager {
  private val actions: Map<String, AnAction> by lazy { ACTION_EP.extensionList.associateBy { it.javaClass.simpleName } }

  /** The action declared under [id], or null. */
  open fun getAction(id: String): AnAction? = actions[id]

  /**
   * Updates [action] for an event at [place] with the data of [dataContext] and runs it when the update leaves it
   * enabled; true when it ran.
   */
  open fun tryToExecute(action: AnAction, inputEvent: java.awt.event.InputEvent?, place: String,
                        dataContext: DataContext = DataContext { null }): Boolean {
    val event = AnActionEvent(place, Presentation(action.templateText), dataContext, inputEvent)
    action.update(event)
    if (!event.presentation.isEnabled) return false
    action.actionPerformed(event)
    return true
  }

  companion object {
    private val ACTION_EP = ExtensionPointName<AnAction>("com.intellij.action")

    @JvmStatic
    fun getInstance(): ActionManager = service<ActionManagerEx>()
  }
}

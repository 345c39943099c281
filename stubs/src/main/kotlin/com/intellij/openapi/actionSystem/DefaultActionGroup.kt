// Stand-in for the host platform's DefaultActionGroup (com.intellij.openapi.actionSystem): a group with a mutable list of actions.
package com.intellij.openapi.actionSystem

import java.util.concurrent.CopyOnWriteArrayList

open class DefaultActionGroup : ActionGroup() {
  private val actions = CopyOnWriteArrayList<AnAction>()

  override fun getChildren(event: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  fun addAll(vararg actions: AnAction) {
    this.actions.addAll(actions)
  }

  fun removeAll() = actions.clear()
}

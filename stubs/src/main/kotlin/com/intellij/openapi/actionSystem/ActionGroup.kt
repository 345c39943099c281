// Stand-in for the host platform's ActionGroup (com.intellij.openapi.actionSystem): an action holding child actions.
package com.intellij.openapi.actionSystem

abstract class ActionGroup(templateText: String? = null) : AnAction(templateText) {
  abstract fun getChildren(event: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(event: AnActionEvent) {}
}

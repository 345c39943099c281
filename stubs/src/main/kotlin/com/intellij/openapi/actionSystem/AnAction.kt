// Stand-in for the host platform's AnAction (com.intellij.openapi.actionSystem): an action with a text.
package com.intellij.openapi.actionSystem

abstract class AnAction(open val templateText: String? = null) {
  val templatePresentation: Presentation by lazy { Presentation(templateText) }

  abstract fun actionPerformed(event: AnActionEvent)

  open fun update(e: AnActionEvent) {}

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}

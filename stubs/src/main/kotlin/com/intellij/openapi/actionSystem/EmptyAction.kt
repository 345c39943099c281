// Stand-in for the host platform's EmptyAction (com.intellij.openapi.actionSystem): an action doing nothing.
package com.intellij.openapi.actionSystem

open class EmptyAction : AnAction() {
  override fun actionPerformed(event: AnActionEvent) {}
}

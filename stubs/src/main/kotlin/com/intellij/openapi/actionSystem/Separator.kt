// Stand-in for the host platform's Separator (com.intellij.openapi.actionSystem): a separator in an action list.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(event: AnActionEvent) {}
}

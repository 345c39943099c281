// Stand-in for the host platform's ActionUtil (com.intellij.openapi.actionSystem.ex): only the members this project calls.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** Presentation client property: actions shown inline next to an item. */
  @JvmField
  val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  @JvmStatic
  fun updateAction(action: AnAction, event: com.intellij.openapi.actionSystem.AnActionEvent) {
    action.update(event)
  }

  /** Runs [action] for [event] when its presentation is enabled. */
  @JvmStatic
  fun performAction(action: AnAction, event: com.intellij.openapi.actionSystem.AnActionEvent) {
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }
}

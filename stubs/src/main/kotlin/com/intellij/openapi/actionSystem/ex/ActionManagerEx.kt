// Stand-in for the host platform's ActionManagerEx (com.intellij.openapi.actionSystem.ex): runs actions with their callbacks.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

open class ActionManagerEx : ActionManager() {
  class AnActionResult(val isPerformed: Boolean, val failure: Throwable?)

  /** Runs [performRunnable] for [action] when the event's presentation is enabled. */
  open fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: () -> Unit): AnActionResult {
    if (!event.presentation.isEnabled) return AnActionResult(false, null)
    return try {
      performRunnable()
      AnActionResult(true, null)
    }
    catch (e: Exception) {
      AnActionResult(false, e)
    }
  }
}

// Stand-in for the host platform's ActionManager (com.intellij.openapi.actionSystem): an application service.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.components.service

abstract class ActionManager {
  /** The action registered under [id]; the stand-in registers none, so null. */
  open fun getAction(id: String): AnAction? = null

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = service<ActionManagerEx>()
  }
}

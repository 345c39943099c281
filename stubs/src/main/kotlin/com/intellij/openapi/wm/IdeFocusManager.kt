// Stand-in for the host platform's IdeFocusManager (com.intellij.openapi.wm): the last focused IDE window.
package com.intellij.openapi.wm

import java.awt.KeyboardFocusManager
import java.awt.Window

open class IdeFocusManager {
  /** The focused window, else the one focused last. */
  open val lastFocusedIdeWindow: Window?
    get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().let { it.focusedWindow ?: it.activeWindow }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic
    fun getGlobalInstance(): IdeFocusManager = instance
  }
}

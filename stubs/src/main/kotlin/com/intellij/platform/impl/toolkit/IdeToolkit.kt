// Stand-in for the host platform's IdeToolkit (com.intellij.platform.impl.toolkit): the toolkit's keyboard focus state.
package com.intellij.platform.impl.toolkit

import java.awt.Window

open class IdeToolkit {
  /** Keeps the window the toolkit treats as focused. */
  open class KeyboardFocusManagerPeer {
    @Volatile
    private var focusedWindow: Window? = null

    fun setCurrentFocusedWindow(window: Window?) {
      focusedWindow = window
    }

    fun getCurrentFocusedWindow(): Window? = focusedWindow
  }

  val keyboardFocusManagerPeer: KeyboardFocusManagerPeer = KeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}

// Stand-in for the host platform's IdeEventQueue (com.intellij.ide): dispatches an AWT event to its source component.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component

open class IdeEventQueue {
  open fun dispatchEvent(event: AWTEvent) {
    (event.source as? Component)?.dispatchEvent(event)
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic
    fun getInstance(): IdeEventQueue = instance
  }
}

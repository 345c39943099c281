// Stand-in for the host platform's StackingPopupDispatcher (com.intellij.openapi.ui.popup): the stack of shown popups.
package com.intellij.openapi.ui.popup

import java.util.concurrent.CopyOnWriteArrayList

class StackingPopupDispatcher {
  private val popups = CopyOnWriteArrayList<JBPopup>()

  fun onPopupShown(popup: JBPopup) {
    popups.add(popup)
  }

  fun onPopupHidden(popup: JBPopup) {
    popups.remove(popup)
  }

  companion object {
    private val instance = StackingPopupDispatcher()

    fun getInstance(): StackingPopupDispatcher = instance
  }
}

// Stand-in for the host platform's ActionToolbar (com.intellij.openapi.actionSystem): a toolbar found among a component's parents.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension

interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    @JvmStatic
    fun findToolbarBy(component: Component?): ActionToolbar? {
      var current = component
      while (current != null) {
        if (current is ActionToolbar) return current
        current = current.parent
      }
      return null
    }
  }
}

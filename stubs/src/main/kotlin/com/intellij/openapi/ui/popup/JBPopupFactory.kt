// Stand-in for the host platform's JBPopupFactory (com.intellij.openapi.ui.popup): where a popup for a data context goes.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.ui.awt.RelativePoint
import java.awt.Point

open class JBPopupFactory {
  /** Under the context component's top-left corner (the stand-in knows no caret or selection). */
  open fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) ?: error("no component in the data context")
    return RelativePoint(component, Point(0, component.height))
  }

  companion object {
    private val instance = JBPopupFactory()

    fun getInstance(): JBPopupFactory = instance
  }
}

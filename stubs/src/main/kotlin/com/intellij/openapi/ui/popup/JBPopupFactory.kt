// Stand-in for the host platform's JBPopupFactory (com.intellij.openapi.ui.popup), an application service: where a popup
// for a data context goes, and the builder of a popup that lets the user choose from a list.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.awt.RelativePoint
import java.awt.Point
import javax.swing.JList

open class JBPopupFactory {
  /** Under the context component's top-left corner (the stand-in knows no caret or selection). */
  open fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) ?: error("no component in the data context")
    return RelativePoint(component, Point(0, component.height))
  }

  open fun <T : Any> createPopupChooserBuilder(list: JList<T>): IPopupChooserBuilder<T> = PopupChooserBuilder(list)

  companion object {
    fun getInstance(): JBPopupFactory = ApplicationManager.getApplication().getService(JBPopupFactory::class.java)!!
  }
}

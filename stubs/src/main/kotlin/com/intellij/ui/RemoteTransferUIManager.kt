// Stand-in for the host platform's RemoteTransferUIManager (com.intellij.ui): how components are shown to remote clients.
package com.intellij.ui

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

object RemoteTransferUIManager {
  const val FORBID_BE_CONTROLIZATION_IN_LUX: String = "RemoteTransferUIManager.forbidBeControlizationInLux"
  const val WELL_BE_CONTROLIZABLE: String = "RemoteTransferUIManager.wellBeControlizable"
  const val PAINTED_QUICKLY: String = "RemoteTransferUIManager.paintedQuickly"
  private val forbidKey = Key.create<Boolean>(FORBID_BE_CONTROLIZATION_IN_LUX)

  /** Whether [holder] (a component or an editor) is marked as not to be shown as a native control in LUX. */
  fun isBeControlizationForbiddenInLux(holder: Any): Boolean = when (holder) {
    is JComponent -> holder.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true
    is UserDataHolder -> holder.getUserData(forbidKey) == true
    else -> false
  }

  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}

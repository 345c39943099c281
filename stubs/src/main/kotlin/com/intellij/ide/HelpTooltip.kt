// Stand-in for the host platform's HelpTooltip (com.intellij.ide): the description becomes the component's tooltip text.
package com.intellij.ide

import javax.swing.JComponent

open class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic
    fun dispose(component: java.awt.Component) {
      (component as? JComponent)?.toolTipText = null
    }

    @JvmStatic
    fun hide(component: java.awt.Component?) {}
  }
}

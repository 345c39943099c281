// Stand-in for the host platform's ComponentUtil (com.intellij.ui): only the members this project calls.
package com.intellij.ui

import java.awt.Component

object ComponentUtil {
  /** The nearest parent of [component] (itself included) of type [type]. */
  @JvmStatic
  fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    var current = component
    while (current != null) {
      if (type.isInstance(current)) return type.cast(current)
      current = current.parent
    }
    return null
  }

  @JvmStatic
  fun getWindow(component: Component?): java.awt.Window? =
    component as? java.awt.Window ?: component?.let { javax.swing.SwingUtilities.getWindowAncestor(it) }
}

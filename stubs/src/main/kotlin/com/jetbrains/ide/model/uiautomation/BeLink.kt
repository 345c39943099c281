// Stand-in for the IDE protocol's link control (com.jetbrains.ide.model.uiautomation): a text that runs an action when clicked.
package com.jetbrains.ide.model.uiautomation

import javax.swing.JButton

open class BeLink(val text: String, private val onClick: () -> Unit) : BeControl({ JButton(text).apply { addActionListener { onClick() } } }) {
  /** What the frontend does on a click. */
  fun click() = onClick()
}

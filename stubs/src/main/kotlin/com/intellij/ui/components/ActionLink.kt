// Stand-in for the host platform's ActionLink (com.intellij.ui.components): a clickable link.
package com.intellij.ui.components

import java.awt.event.ActionListener
import javax.swing.JButton

open class ActionLink(text: String, listener: ActionListener? = null) : JButton(text) {
  init {
    listener?.let { addActionListener(it) }
  }
}

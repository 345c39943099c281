// Stand-in for the host platform's text field with a placeholder (com.intellij.ui.components).
package com.intellij.ui.components

import javax.swing.JTextField

open class JBTextField(text: String? = null) : JTextField(text) {
  /** The placeholder shown while the field is empty. */
  class EmptyText {
    var text: String = ""
      private set

    fun setText(text: String): EmptyText = apply { this.text = text }
  }

  val emptyText: EmptyText = EmptyText()
}

// Stand-in for the host platform's TextFieldWithBrowseButton (com.intellij.openapi.ui): a text field with a browse button.
package com.intellij.openapi.ui

import com.intellij.ui.components.JBTextField
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JTextField

open class TextFieldWithBrowseButton(val textField: JTextField = JBTextField()) : JPanel(BorderLayout()) {
  init {
    add(textField, BorderLayout.CENTER)
  }

  var text: String
    get() = textField.text
    set(value) { textField.text = value }
}

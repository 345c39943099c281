// Stand-in for the host platform's DialogBuilder (com.intellij.openapi.ui): a dialog that is not shown here; show() answers
// with the exit code set in showAnswer (cancel unless changed).
package com.intellij.openapi.ui

import javax.swing.JComponent

open class DialogBuilder {
  class ActionDescriptor {
    var text: String? = null
      private set

    fun setText(text: String?) {
      this.text = text
    }
  }

  var centerPanel: JComponent? = null
    private set
  var title: String? = null
    private set
  val okAction: ActionDescriptor = ActionDescriptor()
  val cancelAction: ActionDescriptor = ActionDescriptor()

  /** The exit code show() returns: 0 for OK, 1 for cancel. */
  var showAnswer: Int = CANCEL_EXIT_CODE

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String?) {
    this.title = title
  }

  fun addOkAction(): ActionDescriptor = okAction

  fun addCancelAction(): ActionDescriptor = cancelAction

  open fun show(): Int = showAnswer

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}

// Stand-in for the host platform's DialogPanel (com.intellij.openapi.ui): a panel whose bound values are written back by apply().
package com.intellij.openapi.ui

import javax.swing.JPanel

open class DialogPanel : JPanel() {
  val applyCallbacks: MutableList<() -> Unit> = mutableListOf()
  val validators: MutableList<() -> ValidationInfo?> = mutableListOf()

  /** Problems found by the validators; empty when all inputs are valid. */
  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  fun apply() {
    applyCallbacks.forEach { it() }
  }
}

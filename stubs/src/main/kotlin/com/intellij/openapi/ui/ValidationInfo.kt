// Stand-in for the host platform's ValidationInfo (com.intellij.openapi.ui): a validation message.
package com.intellij.openapi.ui

data class ValidationInfo(val message: String, val component: javax.swing.JComponent? = null)

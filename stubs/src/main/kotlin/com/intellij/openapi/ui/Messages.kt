// Stand-in for the host platform's Messages (com.intellij.openapi.ui): only the members this project calls.
// No UI is shown; each dialog is recorded so its caller's outcome can be seen.
package com.intellij.openapi.ui

import java.util.concurrent.CopyOnWriteArrayList

object Messages {
  const val OK: Int = 0
  const val CANCEL: Int = 2

  /** The answer ok/cancel dialogs give; no user is asked, so Cancel unless a caller sets it. */
  @Volatile
  var okCancelAnswer: Int = CANCEL

  /** Dialogs asked for, as (title, message), oldest first. */
  val shown: MutableList<Pair<String?, String?>> = CopyOnWriteArrayList()

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    shown.add(title to message)
  }

  @JvmStatic
  fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: javax.swing.Icon?) {
    shown.add(title to message)
  }

  @JvmStatic
  fun showMessageDialog(parent: java.awt.Component?, message: String?, title: String?, icon: javax.swing.Icon?) {
    shown.add(title to message)
  }

  /** A dialog with [options]; no user is asked, so no option is chosen (-1). */
  @JvmStatic
  fun showDialog(parent: java.awt.Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int,
                 icon: javax.swing.Icon?): Int {
    shown.add(title to message)
    return -1
  }

  /** The stand-in draws no icons. */
  @JvmStatic
  fun getErrorIcon(): javax.swing.Icon? = null

  @JvmStatic
  fun getWarningIcon(): javax.swing.Icon? = null

  @JvmStatic
  fun showOkCancelDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, okText: String?,
                         cancelText: String?, icon: javax.swing.Icon?): Int {
    shown.add(title to message)
    return okCancelAnswer
  }

  @JvmStatic
  fun showInfoMessage(project: com.intellij.openapi.project.Project?, message: String?, title: String?) {
    shown.add(title to message)
  }
}

// Stand-in for the host platform's Messages (com.intellij.openapi.ui): only the members this project calls.
// No UI is shown; each dialog is recorded so its caller's outcome can be seen.
package com.intellij.openapi.ui

import java.util.concurrent.CopyOnWriteArrayList

object Messages {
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

  /** The stand-in draws no icons. */
  @JvmStatic
  fun getErrorIcon(): javax.swing.Icon? = null

  @JvmStatic
  fun showInfoMessage(project: com.intellij.openapi.project.Project?, message: String?, title: String?) {
    shown.add(title to message)
  }
}

// Stand-in for the host platform's HttpConfigurable (com.intellij.util.net): the proxy settings dialog.
package com.intellij.util.net

import javax.swing.JComponent

object HttpConfigurable {
  /** Shows the proxy settings; the stand-in shows no dialog, so nothing is changed (false). */
  @JvmStatic
  fun editConfigurable(parent: JComponent?): Boolean = false
}

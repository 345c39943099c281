// Stand-in for the host platform's JBCefBrowser (com.intellij.ui.jcef): only its component type this project checks.
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

open class JBCefBrowser {
  /** The panel that holds the browser's view. */
  open class MyPanel : JPanel(BorderLayout())

  val component: MyPanel = MyPanel()
}

// Stand-in for the host platform's BorderLayoutPanel (com.intellij.util.ui.components).
package com.intellij.util.ui.components

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

open class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToTop(component: JComponent): BorderLayoutPanel = apply { add(component, BorderLayout.NORTH) }

  fun addToCenter(component: JComponent): BorderLayoutPanel = apply { add(component, BorderLayout.CENTER) }
}

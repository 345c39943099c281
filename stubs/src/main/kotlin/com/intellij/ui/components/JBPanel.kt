// Stand-in for the host platform's JBPanel (com.intellij.ui.components): a plain JPanel.
package com.intellij.ui.components

import java.awt.FlowLayout
import java.awt.LayoutManager
import javax.swing.JPanel

open class JBPanel<T : JBPanel<T>>(layout: LayoutManager? = FlowLayout()) : JPanel(layout)

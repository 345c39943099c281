// Stand-in for the host platform's NamedBorder (com.intellij.ui.border): a border known by a theme name.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

open class NamedBorder(val name: String, private val delegate: Border) : Border {
  override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) = delegate.paintBorder(c, g, x, y, width, height)

  override fun getBorderInsets(c: Component?): Insets = delegate.getBorderInsets(c)

  override fun isBorderOpaque(): Boolean = delegate.isBorderOpaque
}

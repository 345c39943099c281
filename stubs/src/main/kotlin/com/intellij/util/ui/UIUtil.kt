// Stand-in for the host platform's UIUtil (com.intellij.util.ui): only the members this project calls.
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import javax.swing.SwingUtilities

object UIUtil {
  /** Walks a component tree. */
  class UiTraverser(private val root: Component) {
    fun preOrderDfsTraversal(): JBIterable<Component> = JBIterable(sequence {
      val stack = ArrayDeque<Component>().apply { add(root) }
      while (stack.isNotEmpty()) {
        val next = stack.removeLast()
        yield(next)
        (next as? Container)?.components?.reversed()?.forEach { stack.add(it) }
      }
    })
  }

  @JvmStatic
  fun uiTraverser(root: Component): UiTraverser = UiTraverser(root)

  @JvmStatic
  fun getListBackground(): Color = javax.swing.UIManager.getColor("List.background") ?: Color.WHITE

  @JvmStatic
  fun getListBackground(selected: Boolean, focused: Boolean): Color =
    if (selected) javax.swing.UIManager.getColor("List.selectionBackground") ?: Color(0x2675BF) else getListBackground()

  @JvmStatic
  fun getListForeground(selected: Boolean, focused: Boolean): Color =
    (if (selected) javax.swing.UIManager.getColor("List.selectionForeground") else javax.swing.UIManager.getColor("List.foreground"))
      ?: if (selected) Color.WHITE else Color.BLACK

  @JvmStatic
  fun getLabelDisabledForeground(): Color = javax.swing.UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  /** A CSS font rule for [font] in [color], with optional link colour and size. */
  @JvmStatic
  fun getCssFontDeclaration(font: java.awt.Font, color: Color?, linkColor: Color?, liImg: String?): String =
    "<style>body{font-family:${font.family};font-size:${font.size}pt;" +
    (color?.let { "color:#%06x;".format(it.rgb and 0xFFFFFF) } ?: "") + "}" +
    (linkColor?.let { "a{color:#%06x;}".format(it.rgb and 0xFFFFFF) } ?: "") + "</style>"

  /** Whether the dark theme is on: the stand-in has the light theme only. */
  @JvmStatic
  fun isUnderDarcula(): Boolean = false

  @JvmStatic
  fun layoutRecursively(component: Component) {
    (component as? Container)?.let { container ->
      container.doLayout()
      container.components.forEach { layoutRecursively(it) }
    }
  }

  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  @JvmStatic
  fun setCursor(component: Component, cursor: Cursor?) {
    component.cursor = cursor
  }

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
  }

  /** Marks a component shown elsewhere (not in a Swing window here) as showing or not. */
  @JvmStatic
  fun markAsShowing(component: javax.swing.JComponent, value: Boolean) {
    component.putClientProperty("UIUtil.markAsShowing", if (value) true else null)
  }

  /** Gives a component without a Swing parent a logical parent. */
  @JvmStatic
  fun setFosterParent(component: javax.swing.JComponent, parent: Component?) {
    component.putClientProperty("UIUtil.fosterParent", parent)
  }

  /** Index of the mnemonic in a text marked with '&' (the character after it), -1 for none. */
  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int {
    val index = text.indexOf('&')
    return if (index >= 0 && index + 1 < text.length) index else -1
  }

  @JvmStatic
  fun removeMnemonic(text: String): String {
    val index = getDisplayMnemonicIndex(text)
    return if (index < 0) text else text.removeRange(index, index + 1)
  }
}

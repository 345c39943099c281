// Stand-in for the host platform's JBUI (com.intellij.util.ui): borders, sizes and theme values, unscaled.
package com.intellij.util.ui

import java.awt.Dimension
import java.awt.Insets
import javax.swing.BorderFactory
import javax.swing.border.Border

object JBUI {
  /** A scaled value; here scaling is 1. */
  class JBValue(private val value: Float) {
    val float: Float get() = value
    fun get(): Int = value.toInt()
  }

  @JvmStatic
  fun size(width: Int, height: Int): Dimension = Dimension(width, height)

  @JvmStatic
  fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)

  @JvmStatic
  fun insets(topBottom: Int, leftRight: Int): JBInsets = JBInsets(topBottom, leftRight, topBottom, leftRight)

  @JvmStatic
  fun insetsTop(top: Int): JBInsets = JBInsets(top, 0, 0, 0)

  @JvmStatic
  fun insetsBottom(bottom: Int): JBInsets = JBInsets(0, 0, bottom, 0)

  @JvmStatic
  fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)

  /** A size in scaled units; the stand-in scale is 1. */
  @JvmStatic
  fun scale(value: Int): Int = value

  object Fonts {
    @JvmStatic
    fun label(): java.awt.Font = javax.swing.UIManager.getFont("Label.font") ?: java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13)

    @JvmStatic
    fun smallFont(): java.awt.Font = label().deriveFont(label().size2D - 2f)
  }

  object Borders {
    @JvmStatic
    fun emptyTop(offset: Int): Border = BorderFactory.createEmptyBorder(offset, 0, 0, 0)

    @JvmStatic
    fun empty(): Border = BorderFactory.createEmptyBorder()

    @JvmStatic
    fun customLine(color: java.awt.Color): Border = BorderFactory.createLineBorder(color)

    @JvmStatic
    fun customLine(color: java.awt.Color, top: Int, left: Int, bottom: Int, right: Int): Border =
      BorderFactory.createMatteBorder(top, left, bottom, right, color)

    @JvmStatic
    fun compound(outside: Border?, inside: Border?): Border = BorderFactory.createCompoundBorder(outside, inside)

    @JvmStatic
    fun emptyRight(offset: Int): Border = BorderFactory.createEmptyBorder(0, 0, 0, offset)

    @JvmStatic
    fun empty(insets: java.awt.Insets): Border = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right)

    @JvmStatic
    fun empty(offsets: Int): Border = BorderFactory.createEmptyBorder(offsets, offsets, offsets, offsets)

    @JvmStatic
    fun empty(vertical: Int, horizontal: Int): Border = BorderFactory.createEmptyBorder(vertical, horizontal, vertical, horizontal)

    @JvmStatic
    fun empty(top: Int, left: Int, bottom: Int, right: Int): Border = BorderFactory.createEmptyBorder(top, left, bottom, right)
  }

  object CurrentTheme {
    object LicenseDialog {
      @JvmStatic
      fun getSeparatorColor(): java.awt.Color = java.awt.Color.LIGHT_GRAY
    }

    object Popup {
      object Selection {
        @JvmField val ARC: JBValue = JBValue(8f)
        @JvmField val LEFT_RIGHT_INSET: JBValue = JBValue(8f)
      }
    }

    object StatusBar {
      object Widget {
        @JvmStatic
        fun borderName(): String = "StatusBar.Widget.border"

        @JvmStatic
        fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object MainToolbar {
      object Dropdown {
        @JvmStatic
        fun borderInsets(): Insets = Insets(3, 8, 3, 8)
      }

      object Button {
        @JvmStatic
        fun hoverArc(): JBValue = JBValue(10f)
      }
    }
  }
}

// Stand-in for the host platform's JBColor (com.intellij.ui): colours by name, from system properties or defaults.
package com.intellij.ui

import java.awt.Color

open class JBColor(regular: Color, val dark: Color = regular) : Color(regular.rgb, true) {
  /** Colours given as ARGB values. */
  constructor(regularArgb: Int, darkArgb: Int) : this(Color(regularArgb, true), Color(darkArgb, true))

  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA)
    @JvmField val GRAY: JBColor = JBColor(Color.GRAY)
    @JvmField val gray: JBColor = GRAY
    @JvmField val PINK: JBColor = JBColor(Color.PINK)
    @JvmField val PanelBackground: JBColor = JBColor(Color(0xF2F2F2), Color(0x3C3F41))

    /** The colour named [key] (a system property holding an RGB hex value), else [defaultColor]. */
    @JvmStatic
    fun namedColor(key: String, defaultColor: Color): JBColor =
      (System.getProperty(key)?.let { runCatching { Color(Integer.parseInt(it.removePrefix("#"), 16)) }.getOrNull() } ?: defaultColor)
        .let { it as? JBColor ?: JBColor(it) }

    @JvmStatic
    fun foreground(): Color = Color.BLACK

    @JvmStatic
    fun background(): Color = Color.WHITE

    @JvmStatic
    fun border(): Color = Color.LIGHT_GRAY
  }
}

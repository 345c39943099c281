// Stand-in for the host platform's JBColor (com.intellij.ui): colours by name, from system properties or defaults.
package com.intellij.ui

import java.awt.Color

open class JBColor(regular: Color, val dark: Color = regular) : Color(regular.rgb, true) {
  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA)
    @JvmField val PanelBackground: JBColor = JBColor(Color(0xF2F2F2), Color(0x3C3F41))

    /** The colour named [key] (a system property holding an RGB hex value), else [defaultColor]. */
    @JvmStatic
    fun namedColor(key: String, defaultColor: Color): Color =
      System.getProperty(key)?.let { runCatching { Color(Integer.parseInt(it.removePrefix("#"), 16)) }.getOrNull() } ?: defaultColor

    @JvmStatic
    fun foreground(): Color = Color.BLACK
  }
}

// Stand-in for the BeDSL utilities (com.jetbrains.rd.ui.bedsl.util): sizes in unscaled units (the stand-in UI scale is 1).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  fun descale(value: Int): Int = value
}

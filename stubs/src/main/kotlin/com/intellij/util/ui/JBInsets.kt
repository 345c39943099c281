// Stand-in for the host platform's JBInsets (com.intellij.util.ui): insets in scaled units (the stand-in scale is 1).
package com.intellij.util.ui

open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : java.awt.Insets(top, left, bottom, right) {
  companion object {
    @JvmStatic
    fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  }
}

// Stand-in for the host platform's ScreenReader (com.intellij.util.ui.accessibility).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = java.lang.Boolean.getBoolean("ide.support.screenreaders.enabled")
}

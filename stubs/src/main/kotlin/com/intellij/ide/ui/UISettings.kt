// Stand-in for the host platform's UISettings (com.intellij.ide.ui): only the members this project calls.
package com.intellij.ide.ui

object UISettings {
  @JvmStatic
  fun isIdeHelpTooltipEnabled(): Boolean = java.lang.Boolean.parseBoolean(System.getProperty("ide.helptooltip.enabled", "true"))
}

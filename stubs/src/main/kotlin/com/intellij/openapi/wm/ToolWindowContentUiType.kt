// Stand-in for the host platform's ToolWindowContentUiType (com.intellij.openapi.wm).
package com.intellij.openapi.wm

enum class ToolWindowContentUiType { TABBED, COMBO }

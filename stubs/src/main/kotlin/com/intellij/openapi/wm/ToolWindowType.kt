// Stand-in for the host platform's ToolWindowType (com.intellij.openapi.wm).
package com.intellij.openapi.wm

enum class ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }

// Stand-in for the IDE protocol's margin of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

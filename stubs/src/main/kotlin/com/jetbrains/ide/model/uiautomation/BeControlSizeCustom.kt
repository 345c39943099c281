// Stand-in for the IDE protocol's explicit size of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

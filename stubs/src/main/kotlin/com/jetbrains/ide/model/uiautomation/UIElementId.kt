// Stand-in for the IDE protocol's id of a UI element (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

data class UIElementId(val id: String)

// Stand-in for the IDE protocol's scroll bar policy of a scrollable panel (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class BeScrollbarPolicy { VERTICAL }

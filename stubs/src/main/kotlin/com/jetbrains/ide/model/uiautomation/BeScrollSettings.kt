// Stand-in for the IDE protocol's scrolling of a tree grid (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

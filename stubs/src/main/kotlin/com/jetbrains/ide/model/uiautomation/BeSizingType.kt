// Stand-in for the IDE protocol's sizing of a grid cell (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class BeSizingType { Fit, Fill }

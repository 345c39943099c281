// Stand-in for the IDE protocol's visibility of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class ControlVisibility { Visible, Hidden, Collapsed }

// Stand-in for the IDE protocol's state of a client tool window (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowState { Hidden, Visible, Active }

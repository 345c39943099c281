// Stand-in for the IDE protocol's font style of a control's text (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class BeFontStyle { MONOSPACE }

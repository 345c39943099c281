// Stand-in for the IDE protocol's way a control shows its validation state (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class ValidationStyle { Border, InnerBorder }

// Stand-in for the IDE protocol's size of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

open class BeControlSize

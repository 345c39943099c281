// Stand-in for the IDE protocol's borders of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

open class BeBorder

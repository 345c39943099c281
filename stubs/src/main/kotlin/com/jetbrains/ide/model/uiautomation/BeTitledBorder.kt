// Stand-in for the IDE protocol's titled border (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

class BeTitledBorder(val title: String, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

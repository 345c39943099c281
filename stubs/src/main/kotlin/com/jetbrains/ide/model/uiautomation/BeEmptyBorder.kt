// Stand-in for the IDE protocol's empty border (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

class BeEmptyBorder : BeBorder()

// Stand-in for the IDE protocol's editor position a popup is anchored to (com.jetbrains.rd.ide.model).
package com.jetbrains.rd.ide.model

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

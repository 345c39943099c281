// Stand-in for the host platform's VisualPosition (com.intellij.openapi.editor): a position on the screen lines of an editor.
package com.intellij.openapi.editor

data class VisualPosition(@JvmField val line: Int, @JvmField val column: Int, @JvmField val leansRight: Boolean = false)

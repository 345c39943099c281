// Stand-in for the host platform's LogicalPosition (com.intellij.openapi.editor): a line and column of the document.
package com.intellij.openapi.editor

data class LogicalPosition(@JvmField val line: Int, @JvmField val column: Int, @JvmField val leansForward: Boolean = false)

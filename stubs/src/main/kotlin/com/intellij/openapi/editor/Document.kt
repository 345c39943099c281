// Stand-in for the host platform's Document (com.intellij.openapi.editor): an editable text.
package com.intellij.openapi.editor

interface Document {
  val text: String

  val textLength: Int get() = text.length

  /** Lines are split at '\n'; an empty text has one line. */
  val lineCount: Int get() = text.count { it == '\n' } + 1

  fun getLineStartOffset(line: Int): Int {
    var offset = 0
    repeat(line) { offset = text.indexOf('\n', offset) + 1 }
    return offset
  }

  fun getLineEndOffset(line: Int): Int = text.indexOf('\n', getLineStartOffset(line)).let { if (it < 0) text.length else it }
}

// Stand-in for the host platform's EditorHyperlinkSupport (com.intellij.execution.impl): only the members this project calls.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of [line], with its line break when [includeEol] and it has one. */
  @JvmStatic
  fun getLineText(document: Document, line: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(line)
    var end = document.getLineEndOffset(line)
    if (includeEol && end < document.textLength) end++
    return document.text.substring(start, end)
  }
}

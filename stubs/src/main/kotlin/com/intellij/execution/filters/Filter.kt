// Stand-in for the host platform's console Filter (com.intellij.execution.filters): finds highlights and links in output lines.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes

interface Filter {
  /** [entireLength] is the offset just after [line] in the whole text. */
  fun applyFilter(line: String, entireLength: Int): Result?

  fun shouldRunHeavy(): Boolean = false

  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: (Result) -> Unit) {}

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  open class Result(val resultItems: List<ResultItem>) {
    constructor(highlightStartOffset: Int, highlightEndOffset: Int, hyperlinkInfo: HyperlinkInfo?, highlightAttributes: TextAttributes? = null) :
      this(listOf(ResultItem(highlightStartOffset, highlightEndOffset, hyperlinkInfo, highlightAttributes)))
  }
}

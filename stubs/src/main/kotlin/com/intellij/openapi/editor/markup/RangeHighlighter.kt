// Stand-in for the host platform's RangeHighlighter (com.intellij.openapi.editor.markup): a highlighted text range.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder

interface RangeHighlighter : UserDataHolder {
  val startOffset: Int
  val endOffset: Int
}

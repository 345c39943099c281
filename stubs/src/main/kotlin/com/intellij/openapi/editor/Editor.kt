// Stand-in for the host platform's Editor (com.intellij.openapi.editor): only the members this project calls.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder

interface Editor : UserDataHolder {
  val document: Document

  /** The Swing component that shows the text. */
  val contentComponent: javax.swing.JComponent get() = throw UnsupportedOperationException("this editor has no content component")

  val caretModel: CaretModel get() = throw UnsupportedOperationException("this editor has no caret")

  val selectionModel: SelectionModel get() = throw UnsupportedOperationException("this editor has no selection")

  /** The stand-in has no folding or soft wraps, so a visual position is the logical one. */
  fun visualToLogicalPosition(visiblePos: VisualPosition): LogicalPosition =
    LogicalPosition(visiblePos.line, visiblePos.column, visiblePos.leansRight)
}

// Stand-in for the host platform's EditorImpl (com.intellij.openapi.editor.impl): a document shown in a scroll pane.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

open class EditorImpl(override val document: Document, val editorKind: EditorKind = EditorKind.MAIN_EDITOR) :
  UserDataHolderBase(), Editor {
  private var caretOffset = 0
  var selectionStart: Int = 0
    private set
  var selectionEnd: Int = 0
    private set

  /** Whether painting is suppressed (while the component is shown by other means). */
  var isPaintingSuppressed: Boolean = false
    private set

  override val contentComponent: EditorComponentImpl = EditorComponentImpl(this)

  val scrollPane: JScrollPane = JScrollPane(contentComponent)

  /** The editor's own panel, holding [scrollPane]. */
  val component: JComponent = JPanel(BorderLayout()).apply { add(scrollPane, BorderLayout.CENTER) }

  override val caretModel: CaretModel = object : CaretModel {
    override val offset: Int get() = caretOffset
  }

  override val selectionModel: SelectionModel = object : SelectionModel {
    override fun setSelection(startOffset: Int, endOffset: Int) {
      selectionStart = minOf(startOffset, endOffset)
      selectionEnd = maxOf(startOffset, endOffset)
      caretOffset = endOffset
    }
  }

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }
}

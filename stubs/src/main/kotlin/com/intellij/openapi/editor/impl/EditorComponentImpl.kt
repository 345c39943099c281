// Stand-in for the host platform's EditorComponentImpl (com.intellij.openapi.editor.impl): the Swing component of an editor.
package com.intellij.openapi.editor.impl

open class EditorComponentImpl() : javax.swing.JComponent() {
  private var ownEditor: EditorImpl? = null

  constructor(editor: EditorImpl) : this() {
    ownEditor = editor
  }

  /** The editor this component shows. */
  open val editor: EditorImpl get() = ownEditor ?: throw IllegalStateException("this component has no editor")
}

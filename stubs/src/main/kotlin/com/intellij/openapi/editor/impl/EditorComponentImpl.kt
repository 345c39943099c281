// Stand-in for the host platform's EditorComponentImpl (com.intellij.openapi.editor.impl): the Swing component of an editor.
package com.intellij.openapi.editor.impl

open class EditorComponentImpl : javax.swing.JComponent()

// Stand-in for the host platform's DocumentReference (com.intellij.openapi.command.undo): a document undo refers to.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile

interface DocumentReference {
  val document: Document?
  val file: VirtualFile?
}

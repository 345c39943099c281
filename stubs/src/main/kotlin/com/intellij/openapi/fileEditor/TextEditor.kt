// Stand-in for the host platform's TextEditor (com.intellij.openapi.fileEditor): a file editor showing text.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

interface TextEditor : FileEditor {
  val editor: Editor
}

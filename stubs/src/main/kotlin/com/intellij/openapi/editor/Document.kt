// Stand-in for the host platform's Document (com.intellij.openapi.editor): an editable text.
package com.intellij.openapi.editor

interface Document {
  val text: String
}

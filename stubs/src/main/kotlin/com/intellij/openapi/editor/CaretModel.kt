// Stand-in for the host platform's CaretModel (com.intellij.openapi.editor): only the members this project calls.
package com.intellij.openapi.editor

interface CaretModel {
  /** The offset of the primary caret in the document. */
  val offset: Int
}

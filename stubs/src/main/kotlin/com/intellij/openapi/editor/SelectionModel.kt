// Stand-in for the host platform's SelectionModel (com.intellij.openapi.editor): only the members this project calls.
package com.intellij.openapi.editor

interface SelectionModel {
  fun setSelection(startOffset: Int, endOffset: Int)
}

// Stand-in for the host platform's FileEditor (com.intellij.openapi.fileEditor): an editor of a file.
package com.intellij.openapi.fileEditor

interface FileEditor {
  val name: String
}

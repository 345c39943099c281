// Stand-in for the host platform's Editor (com.intellij.openapi.editor): only the members this project calls.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder

interface Editor : UserDataHolder {
  val document: Document
}

// Stand-in for the host platform's ClientFileEditorManager (com.intellij.openapi.fileEditor): one client's open editors.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

open class ClientFileEditorManager {
  /** The text editor the client has selected, if any. */
  var selectedTextEditor: Editor? = null
}

// Stand-in for the host platform's ClientEditorManager (com.intellij.openapi.editor): which client an editor belongs to.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

object ClientEditorManager {
  /** Set on an editor created for a client. */
  val CLIENT_ID: Key<ClientId> = Key("ClientEditorManager.clientId")

  @JvmStatic
  fun getClientId(editor: Editor): ClientId? = editor.getUserData(CLIENT_ID)
}

// Stand-in for the host platform's ClientProjectSession (com.intellij.openapi.client): a client's session in one project.
package com.intellij.openapi.client

import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.project.Project

open class ClientProjectSession(open val appSession: ClientAppSession, open val project: Project) :
  ClientSession(appSession.clientId, appSession.type) {
  private val fileEditorManager by lazy { ClientFileEditorManager() }

  fun getClientFileEditorManager(): ClientFileEditorManager = fileEditorManager
}

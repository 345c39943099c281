// Stand-in for the host platform's SuspendingUpdateSession (com.intellij.openapi.actionSystem.impl): an action update
// session that computes presentations.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentationEx(action: AnAction): Presentation
}

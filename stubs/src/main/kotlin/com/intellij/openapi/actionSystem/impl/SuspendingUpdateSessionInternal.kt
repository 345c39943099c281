// Stand-in for the host platform's SuspendingUpdateSessionInternal (com.intellij.openapi.actionSystem.impl): visits
// what an update session has cached: per action a key ("presentation" or "children") and its value.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  fun visitCaches(visitor: (action: AnAction, key: String, value: Any) -> Unit)
}

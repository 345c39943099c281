// Stand-in for the host platform's ClientKind (com.intellij.openapi.client): a filter over session types.
package com.intellij.openapi.client

enum class ClientKind {
  LOCAL, CONTROLLER, GUEST, OWNER, REMOTE, FRONTEND, ALL;

  fun matches(type: ClientType): Boolean = when (this) {
    LOCAL, OWNER -> type.isLocal
    CONTROLLER -> type.isController
    GUEST -> type.isGuest
    REMOTE -> type.isRemote
    FRONTEND -> type.isController || type.isLocal
    ALL -> true
  }
}

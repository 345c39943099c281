// Stand-in for the host platform's ClientSession (com.intellij.openapi.client): a per-client service container.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ServiceContainer

abstract class ClientSession(val clientId: ClientId, val type: ClientType) : ServiceContainer() {
  open val name: String get() = clientId.value
  val isLocal: Boolean get() = type.isLocal
  val isRemote: Boolean get() = type.isRemote
  val isController: Boolean get() = type.isController
  val isGuest: Boolean get() = type.isGuest
  val isOwner: Boolean get() = type.isOwner
}

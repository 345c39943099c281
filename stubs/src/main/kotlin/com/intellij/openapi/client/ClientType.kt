// Stand-in for the host platform's ClientType (com.intellij.openapi.client): who a session serves.
package com.intellij.openapi.client

enum class ClientType {
  LOCAL, CONTROLLER, GUEST;

  val isLocal: Boolean get() = this == LOCAL
  val isController: Boolean get() = this == CONTROLLER
  val isGuest: Boolean get() = this == GUEST
  val isRemote: Boolean get() = this != LOCAL
  val isOwner: Boolean get() = this == LOCAL
}

// Stand-in kept beside the rd platform's ConnectionStateKind (it names the reason a host declined a connection):
// only the values this project uses. It sits in stubs/ because the host type ConnectionStateKind.Declined carries it.
package com.intellij.platform.split.connection

enum class ConnectionDeclineReason {
  UserDeclined,
  GuestLimitReached,
  OtherControllerLaunched,
  HostExit,
}

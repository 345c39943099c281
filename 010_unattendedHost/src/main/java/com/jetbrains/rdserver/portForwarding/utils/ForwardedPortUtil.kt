package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort

object ForwardedPortUtil {
  /** Ports the product forwards for itself (named with the "rd." prefix) are not shown to the user. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = port.name?.startsWith("rd.") == true
}

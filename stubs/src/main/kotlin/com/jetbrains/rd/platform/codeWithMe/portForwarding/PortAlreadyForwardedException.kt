// Stand-in for the rd platform's PortAlreadyForwardedException (com.jetbrains.rd.platform.codeWithMe.portForwarding).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

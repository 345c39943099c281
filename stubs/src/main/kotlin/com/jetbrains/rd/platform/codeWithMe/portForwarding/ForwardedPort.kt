// Stand-in for the rd platform's ForwardedPort (com.jetbrains.rd.platform.codeWithMe.portForwarding): a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

open class ForwardedPort(open val name: String?, open val configuration: PortConfiguration, open val targetPortNumber: Int) {
  /** The port on the other side of the forwarding, when known. */
  open val counterpartPortNumber: Int? get() = null

  open val labels: Set<String> get() = emptySet()

  override fun toString(): String = "ForwardedPort($name, $targetPortNumber, ${configuration.javaClass.simpleName})"
}

// Stand-in for the rd platform's PortPresentation (com.jetbrains.rd.platform.codeWithMe.portForwarding): how a port shows.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

open class PortPresentation(val name: String? = null, val description: String? = null)

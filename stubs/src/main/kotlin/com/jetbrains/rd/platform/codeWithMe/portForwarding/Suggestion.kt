// Stand-in for the rd platform's Suggestion (com.jetbrains.rd.platform.codeWithMe.portForwarding): a port worth forwarding.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface Suggestion {
  val suggestedHostPort: Int
}

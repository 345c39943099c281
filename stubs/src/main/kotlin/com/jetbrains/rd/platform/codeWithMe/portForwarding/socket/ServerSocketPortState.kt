// Stand-in for the rd platform's ServerSocketPortState (com.jetbrains.rd.platform.codeWithMe.portForwarding.socket).
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

enum class ServerSocketPortState { NotStarted, Listening, Failed, Closed }

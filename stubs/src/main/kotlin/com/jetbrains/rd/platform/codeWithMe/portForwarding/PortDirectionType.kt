// Stand-in for the rd platform's PortDirectionType (com.jetbrains.rd.platform.codeWithMe.portForwarding).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType { DIRECT, REVERSED }

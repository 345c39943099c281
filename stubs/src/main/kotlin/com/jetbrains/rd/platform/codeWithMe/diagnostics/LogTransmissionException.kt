// Stand-in for the platform's log transmission failure (com.jetbrains.rd.platform.codeWithMe.diagnostics).
package com.jetbrains.rd.platform.codeWithMe.diagnostics

class LogTransmissionException(message: String) : Exception(message)

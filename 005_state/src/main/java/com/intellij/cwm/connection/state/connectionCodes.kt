package com.intellij.cwm.connection.state

import com.jetbrains.thinclient.connection.ConnectionCode

/** The connection code an exit code stands for. */
fun Int.toConnectionCode(): ConnectionCode = ConnectionCode.fromExitCode(this)

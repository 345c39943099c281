// Stand-in for the RPC framework's logger extensions (com.jetbrains.rd.util).
package com.jetbrains.rd.util

fun Logger.error(message: String?, throwable: Throwable? = null) = log(message, throwable)

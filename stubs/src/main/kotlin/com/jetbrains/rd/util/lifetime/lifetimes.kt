// Stand-in for the RPC framework's lifetime extensions (com.jetbrains.rd.util.lifetime).
package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = alive

val Lifetime.isNotAlive: Boolean get() = !alive

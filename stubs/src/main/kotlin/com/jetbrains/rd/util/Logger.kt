// Stand-in for the RPC framework's logger (com.jetbrains.rd.util.Logger): only the members this project calls.
package com.jetbrains.rd.util

interface Logger {
  fun log(message: String?, throwable: Throwable?)
}

// Stand-in for the RPC framework's ILoggerFactory (com.jetbrains.rd.util): makes the framework's loggers.
package com.jetbrains.rd.util

interface ILoggerFactory {
  fun getLogger(category: String): Logger
}

// Stand-in for the RPC framework's RdDefaultErrorLoggerHolder (com.jetbrains.rd.util): the logger of last resort.
package com.jetbrains.rd.util

object RdDefaultErrorLoggerHolder {
  private val logger = object : Logger {
    private val delegate = java.util.logging.Logger.getLogger("rd.default")
    override fun log(message: String?, throwable: Throwable?) = delegate.log(java.util.logging.Level.SEVERE, message, throwable)
  }

  @JvmStatic
  fun getDefaultErrorLogger(): Logger = logger
}

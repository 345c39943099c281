// Stand-in for the rd platform's IdeaRdLoggerFactor (com.jetbrains.rd.platform.util): framework loggers written to
// the host's log.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Logger

object IdeaRdLoggerFactor : ILoggerFactory {
  override fun getLogger(category: String): Logger {
    val log = com.intellij.openapi.diagnostic.Logger.getInstance(category)
    return object : Logger {
      override fun log(message: String?, throwable: Throwable?) = log.info(message, throwable)
    }
  }
}

package com.intellij.platform.split.connection.constants

import com.intellij.openapi.diagnostic.Logger

/** The logger shared by connection set-up. */
object ConnectionLog {
  private val LOG = Logger.getInstance("#com.intellij.platform.split.connection")

  fun logger(): Logger = LOG
}

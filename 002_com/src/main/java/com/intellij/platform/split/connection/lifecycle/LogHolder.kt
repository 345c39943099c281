package com.intellij.platform.split.connection.lifecycle

import com.intellij.openapi.diagnostic.Logger

/** Logger of [WriteQueueChannel]. */
internal object LogHolder {
  val logger: Logger = Logger.getInstance(WriteQueueChannel::class.java)
}

package com.intellij.platform.split.connection.stats

import com.intellij.openapi.diagnostic.Logger

/**
 * Logger for [BandwidthMeter].
 */
val logger: Logger = Logger.getInstance(BandwidthMeter::class.java)

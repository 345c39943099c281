package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.property.DurationEntry
import kotlin.time.Duration
import kotlin.time.toDuration

/** The entered duration, or null while the text is not a whole number. */
fun DurationEntry.toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)

/** A round-trip delay split into the delay of one direction. */
fun Duration.toTransportDelay(): Duration = this / 2

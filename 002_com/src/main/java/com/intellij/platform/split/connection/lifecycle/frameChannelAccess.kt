package com.intellij.platform.split.connection.lifecycle

/** The forms in which [CloseConnectionLambda] reaches its frame channel. */
internal val FrameChannel.name: String get() = getName()

internal fun FrameChannel.read() = readFrame()


package com.intellij.platform.split.connection.transport.lifecycle.observable

import java.nio.ByteBuffer

/** A protocol frame; [buffer] holds its encoded form (type byte, then payload). */
interface ConnectionChannel {
  val buffer: ByteBuffer
}

/** Frames that a reader waiting for state frames passes over. */
interface SkippableFrame : ConnectionChannel

class UnexpectedFrameException(expected: Class<*>, frame: Any?) :
  Exception("expected ${expected.simpleName}, got $frame")

package com.intellij.platform.split.connection.network.turn

/**
 * Represents a TURN protocol error.
 *
 * @property message The error message for this TURN error.
 * @property cause The underlying cause of the error, if any.
 */
class TurnError(message: String?, cause: Throwable? = null) : Error(message, cause)

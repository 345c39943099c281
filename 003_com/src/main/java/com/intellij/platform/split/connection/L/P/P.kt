package com.intellij.platform.split.connection.L.P

/** A connection failure. */
open class P(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** A fatal connection failure: no retry. */
open class F(message: String?, cause: Throwable? = null) : P(message, cause)

/** A connection failure that is worth retrying. */
open class L(message: String?, cause: Throwable? = null) : P(message, cause)

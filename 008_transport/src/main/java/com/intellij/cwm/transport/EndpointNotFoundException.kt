package com.intellij.cwm.transport

import java.io.IOException

/** The server has no such endpoint (HTTP 404). */
class EndpointNotFoundException(message: String?, cause: Throwable?) : IOException(message, cause)

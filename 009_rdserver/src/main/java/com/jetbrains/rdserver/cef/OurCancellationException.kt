package com.jetbrains.rdserver.cef

/** A query cancelled by the router itself (handler removed, pending queries cancelled), not by the caller's coroutine. */
class OurCancellationException(message: String) : Exception(message)

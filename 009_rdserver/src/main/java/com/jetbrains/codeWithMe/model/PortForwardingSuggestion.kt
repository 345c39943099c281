package com.jetbrains.codeWithMe.model

/** Protocol model: a host port the backend suggests forwarding. */
data class PortForwardingSuggestion(val hostPortNumber: Int)

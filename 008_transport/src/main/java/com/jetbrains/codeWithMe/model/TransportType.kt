package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** How a client reaches the session. */
@Serializable
enum class TransportType { TCP, WEB_SOCKET, RELAY, P2P }

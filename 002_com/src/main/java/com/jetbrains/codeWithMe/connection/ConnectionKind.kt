package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** How a connection is made. */
@Serializable
enum class ConnectionKind { DIRECT, RELAY, P2P }

/** The hand-written serializer names the kind `Address`. */
typealias Address = ConnectionKind

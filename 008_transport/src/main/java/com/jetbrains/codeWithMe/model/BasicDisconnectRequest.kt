package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicDisconnectRequest(val transport: TransportType, val connectionTimeMs: Long, val disconnectReason: String, val connectionClientId: String)

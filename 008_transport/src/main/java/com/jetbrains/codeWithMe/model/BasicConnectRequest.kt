package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicConnectRequest(val transport: TransportType, val connectionClientId: String)

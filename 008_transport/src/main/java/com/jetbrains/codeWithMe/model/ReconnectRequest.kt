package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class ReconnectRequest(val secret: String, val token: String)

package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class TokenExchangeResponse(val token: String)

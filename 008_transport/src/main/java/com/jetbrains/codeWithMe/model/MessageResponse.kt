package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(val payload: String? = null)

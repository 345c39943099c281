package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(val payload: String)

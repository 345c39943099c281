package com.jetbrains.codeWithMe.model

/** A session user's id: the value of its client id. */
data class RdUserId(val clientIdValue: String)

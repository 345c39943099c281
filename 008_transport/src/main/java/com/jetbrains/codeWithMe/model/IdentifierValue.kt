package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** A client's or user's identifier, sent as an object so it can be left out. */
@Serializable
data class IdentifierValue(val value: String)

package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A named capability (a plug-in id or protocol feature) with an optional version. */
@Serializable
data class Capability(val id: String, val version: String? = null)

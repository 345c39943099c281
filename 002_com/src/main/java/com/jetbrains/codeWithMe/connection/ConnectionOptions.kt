package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Options of a connection; the hand-written serializer and [BuildInfo] call it `License`. */
@Serializable
data class ConnectionOptions(val compression: Boolean = false, val timeoutMs: Long? = null)

typealias License = ConnectionOptions

object LicenseSerializer : KSerializer<ConnectionOptions> by ConnectionOptions.serializer()

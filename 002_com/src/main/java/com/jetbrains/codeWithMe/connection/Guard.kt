package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A download or connection endpoint: its URL and, where known, the checksum of what it serves. */
@Serializable
data class Guard(val url: String, val checksum: String? = null)

/** The settings and endpoint entries of the hand-written serializer are the same type as [Guard]. */
typealias Settings = Guard

object SettingsSerializer : KSerializer<Guard> by Guard.serializer()

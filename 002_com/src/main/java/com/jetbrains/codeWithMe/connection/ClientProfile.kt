package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/*
 * Serializable profile; only [name] is required, every other field defaults to null.
 */
@Serializable
data class ClientProfile(
  val name: String,
  val nickname: String? = null,
  val server: String? = null,
  val token: String? = null,
  val avatarUrl: String? = null,
  val department: String? = null,
)

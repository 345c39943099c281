/*
 * Describes one connection as a kotlinx.serialization data record: name, id, kind and both Guard
 * endpoints are required, while every other field has a default and may be omitted when decoding.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs serializers for ConnectionKind, Guard, ConnectionOptions and
 * Capability as well.
 */
@Serializable
data class ConnectionInfo2(
  val name: String,
  val id: String,
  val kind: ConnectionKind,
  val label: String? = null,
  val url: String? = null,
  val localEndpoint: Guard,
  val remoteEndpoint: Guard,
  val encrypted: Boolean = false,
  val endpoints: List<Guard>? = null,
  val fallbackEndpoint: Guard? = null,
  val options: ConnectionOptions? = null,
  val capabilities: Set<Capability>? = null,
  val enabled: Boolean? = null,
  val token: String? = null,
  val properties: Map<String, String>? = null,
  val description: String? = null,
  val persistent: Boolean? = null
)

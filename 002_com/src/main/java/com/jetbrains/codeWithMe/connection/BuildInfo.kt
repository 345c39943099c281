/*
 * Holds a build's names, version, optional download guards, modules, license, capabilities and
 * auth data as one serializable record.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable
import kotlin.DeprecationLevel

/**
 * With default settings, only properties that have defaults may be absent in input, so clientId,
 * clientBuild and jreId are required even when nullable; their ERROR-level deprecation blocks
 * Kotlin code from referencing clientId and jreId.
 */
@Serializable
data class BuildInfo(
  val name: String,
  val version: String,
  val clientUrl: Guard? = null,
  val jreUrl: Guard? = null,
  val productCode: String,
  @Deprecated(
    "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val clientId: String,
  val clientBuild: String?,
  @Deprecated(
    "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR
  )
  val jreId: String?,
  val settings: Settings? = null,
  val modules: List<Guard>,
  val fallbackUrl: Guard? = null,
  val license: License? = null,
  val pluginIds: Set<Capability>,
  val authToken: String? = null,
  val signature: String? = null,
  val secondaryUrl: Guard? = null
)

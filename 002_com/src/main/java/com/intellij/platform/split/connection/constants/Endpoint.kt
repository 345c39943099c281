package com.intellij.platform.split.connection.constants

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** One transport creator: builds a transport of its [transportType], or null when it cannot. */
interface Endpoint {
  val name: String

  fun transportType(): TransportType

  suspend fun connect(lifetime: Lifetime): TransportInfo?
}

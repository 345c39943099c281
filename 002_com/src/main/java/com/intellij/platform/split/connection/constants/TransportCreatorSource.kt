package com.intellij.platform.split.connection.constants

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Holds transport creators and connects through the first one that gets ready. */
interface TransportCreatorSource {
  fun getCreators(): List<Endpoint>
  fun addCreator(creator: Endpoint)
  fun addCreators(creators: List<Endpoint>)
  fun getCreatorsByType(transportType: TransportType): List<Endpoint>
  suspend fun connect(lifetime: Lifetime): TransportInfo
}
